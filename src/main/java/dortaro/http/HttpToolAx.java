/*
 * Collects request parameters on a builder made by url or urlBase, then send runs request on a
 * shared pool of worker threads. request opens a POST, adds the login token header when it has
 * one, writes the bytes that body builds and reads the reply from either the normal or the error
 * stream. send parses the reply text with Gson into the caller's class and posts the callback
 * through AppTool.uiHandler. sendPwd puts a numeric password dialog in front of send and adds the
 * typed value as a parameter.
 */
package dortaro.http;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.google.gson.Gson;
import com.velvonex.hellovideo.denglu.Data_login;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import utils.kkutils.AppTool;
import utils.kkutils.common.LogTool;
import utils.kkutils.common.StringTool;
import utils.kkutils.http.HttpUiCallBack;

/**
 * Builds a request to the backend: POST of the params (multipart when one is a File), the login
 * token in the "token" header; the JSON reply is parsed into the class given and handed to the
 * callback on the UI thread. A failed connection is handed on as code -1.
 */
public class HttpToolAx {
    /**
     * Four threads are shared by every builder, so at most four requests are in flight and any
     * further ones wait in the pool's queue.
     */
    static final ExecutorService executor = Executors.newFixedThreadPool(4);
    static final Gson gson = new Gson();

    String url;
    /**
     * A LinkedHashMap keeps parameters in the order they were added, so form fields and multipart
     * parts go out in that order; adding a key again replaces its value but keeps its first place.
     */
    Map<String, Object> params = new LinkedHashMap<>();

    public static HttpToolAx urlBase(String path) {
        return url(HttpConfigAx.getBaseUrl() + path);
    }

    public static HttpToolAx url(String url) {
        HttpToolAx httpToolAx = new HttpToolAx();
        httpToolAx.url = url;
        return httpToolAx;
    }

    public static String getHtmlUrl(String page) {
        return HttpConfigAx.getBaseUrl() + "html/" + page;
    }

    public HttpToolAx addQueryParams(String key, Object value) {
        // null is stored as an empty string, so the form sends "key=" rather than "key=null".
        params.put(key, value == null ? "" : value);
        return this;
    }

    public HttpToolAx setPageNum(int pageNum) {
        return addQueryParams("pageNum", pageNum);
    }

    public HttpToolAx setPageSize(int pageSize) {
        return addQueryParams("pageSize", pageSize);
    }

    public <T> void send(final Class<T> cls, final HttpUiCallBack<T> httpUiCallBack) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T data;
                try {
                    // This runs on the pool thread, and Gson fills the fields of cls from the JSON
                    // reply.
                    data = gson.fromJson(request(), cls);
                } catch (Exception e) {
                    LogTool.ex(e);
                    // Any failure (connect, timeout, IO or JSON that does not parse) is turned
                    // into this fixed reply with code -1, so the caller still gets onSuccess and
                    // must check the code.
                    data = gson.fromJson("{\"code\":-1,\"msg\":\"网络连接失败\"}", cls);
                }
                final T result = data;
                // The result is handed to the main thread so the callback may touch views.
                AppTool.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        httpUiCallBack.onSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * Asks for the payment password, then sends it as "password" with the request; cancelable
     * lets a touch outside the dialog close it.
     */
    public <T> void sendPwd(boolean cancelable, final Class<T> cls, final HttpUiCallBack<T> httpUiCallBack) {
        // The field and dialog are built on AppTool.currActivity, the activity the library holds
        // as current.
        final EditText et_pwd = new EditText(AppTool.currActivity);
        et_pwd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        AlertDialog dialog = new AlertDialog.Builder(AppTool.currActivity)
                .setTitle("请输入交易密码")
                .setView(et_pwd)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The password is added only on confirm; cancelling sends nothing.
                        addQueryParams("password", et_pwd.getText().toString());
                        send(cls, httpUiCallBack);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
    }

    String request() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 15 s to connect and 30 s to read; hitting either throws and ends as code -1 in send.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        String token = Data_login.getLoginInfo().data.token;
        if (StringTool.notEmpty(token)) {
            connection.setRequestProperty("token", token);
        }
        // The body is built before getOutputStream because body sets Content-Type, and
        // HttpURLConnection rejects header changes once the output stream has connected it.
        byte[] body = body(connection);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
        // Status 400 or above is read from the error stream, so the server's JSON error body still
        // reaches the parser.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Copies the reply in 8 KB chunks until read reports the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            reply.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return reply.toString("UTF-8");
    }

    byte[] body(HttpURLConnection connection) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (hasFile()) {
            // The boundary adds System.nanoTime to a fixed prefix, so each request gets a
            // different separator.
            String boundary = "----hellovideo" + System.nanoTime();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each part opens with "--" plus the boundary and the field's name.
                String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"";
                if (entry.getValue() instanceof File) {
                    File file = (File) entry.getValue();
                    // A File part also carries the file's name and an octet-stream type, then the
                    // whole file read into memory.
                    out.write((head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    out.write(Files.readAllBytes(file.toPath()));
                } else {
                    // Any other value is sent as its string form after the blank line that ends
                    // the part headers.
                    out.write((head + "\r\n\r\n" + entry.getValue()).getBytes("UTF-8"));
                }
                // CRLF ends each part before the next boundary line.
                out.write("\r\n".getBytes("UTF-8"));
            }
            // The boundary followed by "--" closes the multipart body.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } else {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Example: pageNum=1 and name "a b" give "pageNum=1&name=a+b", since URLEncoder
                // turns a space into "+".
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            out.write(form.toString().getBytes("UTF-8"));
        }
        return out.toByteArray();
    }

    /**
     * One File value anywhere among the params makes the whole request multipart.
     */
    boolean hasFile() {
        for (Object value : params.values()) {
            if (value instanceof File) {
                return true;
            }
        }
        return false;
    }
}
