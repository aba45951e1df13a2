package cn.veltefen.sdk.plugin.impl.account.manger;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;

import java.util.Map;

/**
 * A dialog of the SDK's account screens, on the Activity that DialogStack opens it from. On its
 * first show it runs initView, sets the layout of getContentViewId as its content and runs
 * initViewAfter; ids of the plugin's R go through ResUtils.
 */
public abstract class BaseDialog extends Dialog {
    protected Activity mContext;
    private ProgressDialog progress;

    public BaseDialog(Activity context) {
        super(context, ResUtils.id(context, R.style.HgThemeAppDialog));
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, getContentViewId()), null));
        initViewAfter();
    }

    /** Before the content view is set. */
    protected abstract void initView();

    /** After the content view is set: the views can be found. */
    protected void initViewAfter() {
    }

    /** The params that DialogStack.startDialog was given, before the dialog shows; may be null. */
    public void initData(Map<String, Object> params) {
    }

    /** The layout, an id of the plugin's R. */
    protected abstract int getContentViewId();

    public View findView(int id) {
        return findViewById(ResUtils.id(mContext, id));
    }

    /** The width of the dialog's panel: the screen's shorter side, so it fits either orientation. */
    protected int getLayoutWidth() {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    protected int getLayoutHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        if (progress == null) {
            progress = new ProgressDialog(mContext);
            progress.setMessage("加载中...");
            progress.setCancelable(false);
        }
        progress.show();
    }

    public void closeProgress() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    /** Called by DialogStack each time the dialog comes to the top of its stack. */
    public void onResume() {
    }

    public Activity getActivity() {
        return mContext;
    }
}
