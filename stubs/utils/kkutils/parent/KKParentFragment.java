// Replacement of the utility library utils.kkutils (not served), written from its callers: base fragment (layout inflation + view binding, arguments, opening itself in KKFragmentActivity).
package utils.kkutils.parent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

import utils.kkutils.AppTool;
import utils.kkutils.common.ViewTool;

public abstract class KKParentFragment extends Fragment {
    public static KKParentFragment currentFragment;
    public View parent;
    private boolean useCacheView = true;
    private boolean singleInParent = true;
    private boolean freshView;

    public KKParentFragment() {
    }

    public abstract int initContentViewId();

    public abstract void initData();

    public abstract void initListener();

    public int initShowContentId() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int id = initContentViewId();
        freshView = parent == null || !useCacheView;
        if (freshView) {
            parent = inflater.inflate(id, container, false);
            ViewTool.initViews(parent, this, null);
        } else if (parent.getParent() instanceof ViewGroup) {
            ((ViewGroup) parent.getParent()).removeView(parent);
        }
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (freshView) {
            freshView = false;
            initData();
            initListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (singleInParent) setOnResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentFragment == this) currentFragment = null;
    }

    /** Called when this page comes to the front (by onResume, or by the host of embedded tabs). */
    public void setOnResume() {
        currentFragment = this;
    }

    /** Back press forwarded by KKFragmentActivity: true = consumed, false = the activity finishes. */
    public boolean onBackPressed() {
        return false;
    }

    public void go() {
        Context context = AppTool.currActivity != null ? AppTool.currActivity : AppTool.getApplication();
        Intent intent = hostIntent(context);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    protected Intent hostIntent(Context context) {
        Intent intent = new Intent(context, KKFragmentActivity.class);
        intent.putExtra(KKFragmentActivity.EXTRA_FRAGMENT, getClass().getName());
        intent.putExtra(KKFragmentActivity.EXTRA_ARGS, getArguments());
        return intent;
    }

    @SuppressWarnings("unchecked")
    public <T> T getArgument(String key, T def) {
        Bundle args = getArguments();
        if (args == null || !args.containsKey(key)) return def;
        return (T) args.get(key);
    }

    public KKParentFragment addArgument(String key, Serializable value) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putSerializable(key, value);
        return this;
    }

    public static void bindFragmentBtn(View view, final KKParentFragment fragment) {
        if (view == null) return;
        view.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                fragment.go();
            }
        });
    }

    public void bindFragmentBtnAndFinish(View view, final KKParentFragment fragment) {
        view.setOnClickListener(new KKViewOnclickListener() {
            @Override
            public void onClickKK(View v) {
                fragment.go();
                getActivity().finish();
            }
        });
    }

    public void showContent() {
        contentView().setVisibility(View.VISIBLE);
    }

    public void hideCotent() {
        contentView().setVisibility(View.INVISIBLE);
    }

    private View contentView() {
        int id = initShowContentId();
        return id == 0 ? parent : parent.findViewById(id);
    }

    public void setUseCacheView(boolean useCacheView) {
        this.useCacheView = useCacheView;
    }

    /** false when embedded as one of several tabs: the host then calls setOnResume itself. */
    public void setSingleInParent(boolean singleInParent) {
        this.singleInParent = singleInParent;
    }
}
