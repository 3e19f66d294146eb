package douyin.util.simple;

/** One page of the feed: a video url, its cover and the app's own data object. */
public class VideoBean {
    public String title;
    public String thumb;
    public String url;
    private Object data;

    public VideoBean(String title, String thumb, String url, Object data) {
        this.title = title;
        this.thumb = thumb;
        this.url = url;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
