/*
 * Shows the SDK protocol text with a back control. initViewAfter sizes the root panel, reads the
 * raw text through readRawFile and sets it on the TextView found under id webView. Both the back
 * image and the back key exit this dialog through DialogStack.
 */
package cn.veltefen.sdk.plugin.impl.account;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.account.manger.BaseDialog;
import cn.veltefen.sdk.plugin.impl.account.manger.DialogStack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * Full-screen protocol viewer. It shows the raw text resource veltefen_sdk_protocol in a TextView.
 */
public class PrivateDialog extends BaseDialog implements View.OnClickListener {
    private TextView txtProtocol;
    private ImageView imgBack;

    public PrivateDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initViewAfter() {
        super.initViewAfter();
        // Uses the same sizing as the login and real-name dialogs: 50 narrower than
        // getLayoutWidth, centred.
        FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(getLayoutWidth() - 50, getLayoutHeight());
        layout.gravity = Gravity.CENTER;
        findView(R.id.layout_root).setLayoutParams(layout);

        // The view with id webView is used here as a plain TextView.
        txtProtocol = (TextView) findView(R.id.webView);
        imgBack = (ImageView) findView(R.id.img_back);
        imgBack.setOnClickListener(this);
        // The file is read again each time the views are set up; nothing is cached between
        // openings.
        txtProtocol.setText(readRawFile());
    }

    @Override
    public void initData(Map<String, Object> params) {
        super.initData(params);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.veltefen_sdk_dialog_webview;
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View view) {
        if (view == imgBack) {
            DialogStack.exitDialog(mContext, PrivateDialog.class);
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dialog is also exited through DialogStack, the same
        // way the back image does it.
        super.onBackPressed();
        DialogStack.exitDialog(mContext, PrivateDialog.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads the whole raw resource line by line with the platform default charset and ends every
     * line with a newline, so a final line without one gains one. It returns the builder itself as
     * the CharSequence. On an IOException it returns an empty string.
     */
    private CharSequence readRawFile() {
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            Resources resources = getActivity().getResources();
            // The resource id is resolved through ResUtils.id with mContext, while the stream is
            // opened from the activity's resources.
            inputStream = resources.openRawResource(ResUtils.id(mContext, R.raw.veltefen_sdk_protocol));
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append("\n");
            }
            return builder;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after the return value is built. It closes each stream that
            // was opened and logs close failures instead of rethrowing them.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    @Override
    protected void initView() {

    }
}
