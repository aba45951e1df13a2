/*
 * Binds invite tasks to list rows for ShareFriendActivity, which must be the context because the
 * click handlers cast to it. A non-null STaskBean shows avatar, description and a button whose
 * image and action depend on progress and status; claiming calls Veltefen.finishTask and, on
 * success, has the activity run initData. A null entry marks an empty slot whose button opens the
 * share sheet with the invite title, description and app URL from the setters.
 */
package cn.veltefen.sdk.plugin.impl.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.STaskBean;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.third.ShareFriendActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ShareTaskAdapter extends BaseAdapter {

    private List<STaskBean> shareTaskBeans = new ArrayList<>();
    private Context mContext;
    private String appUrl;
    private String inviteTitle;
    private String inviteDesc;

    /**
     * These three values are read when the button is tapped, not when the row is bound, so the
     * setters only need to run before the user taps an empty slot.
     */
    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    public ShareTaskAdapter(Context mContext, List<STaskBean> shareTaskBeans) {
        this.mContext = mContext;
        this.shareTaskBeans = shareTaskBeans;
    }

    @Override
    public int getCount() {
        return shareTaskBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return shareTaskBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, R.layout.veltefen_item_share_task_layout), null);
            viewHolder.txtTaskInfo = view.findViewById(ResUtils.id(mContext, R.id.txt_desc));
            viewHolder.imgHead = view.findViewById(ResUtils.id(mContext, R.id.img_head));
            viewHolder.txtShare = view.findViewById(ResUtils.id(mContext, R.id.txt_share));
            viewHolder.txtPosition = view.findViewById(ResUtils.id(mContext, R.id.txt_position));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final STaskBean sTaskBean = shareTaskBeans.get(i);
        // The label is 1-based, so the row at index 0 reads as position 1.
        viewHolder.txtPosition.setText("第 " + (i + 1) + " 位");
        if (sTaskBean != null) {
            Glide.with(mContext).load(sTaskBean.getUserImage()).placeholder(ResUtils.id(mContext, R.drawable.veltefen_default_avatar_circle)).centerCrop().into(viewHolder.imgHead);
            viewHolder.txtTaskInfo.setText(sTaskBean.getDesc());
            // Progress 100 with status 1 shows the get-now image and is the only task state given
            // a click action, which claims the task through finishTask.
            if (sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 1) {
                viewHolder.txtShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_get_now));
                viewHolder.txtShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Veltefen.getInstance().finishTask(sTaskBean.getTaskId(), new IVeltefenBaseListener() {
                            @Override
                            public void baseCallBack(int errorCode, String msg, Object obj) {
                                // The server message is shown whatever the result; only errorCode
                                // 0 asks the host activity to run initData.
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                if (errorCode == 0) {
                                    ((ShareFriendActivity) mContext).initData();
                                }
                            }
                        });
                    }
                });
            } else if (sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 10) {
                // Status 10 at full progress shows the already-got image; here and below the
                // listener is cleared because a recycled row may still carry the claim handler of
                // the task it showed before.
                viewHolder.txtShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_already_get));
                viewHolder.txtShare.setOnClickListener(null);
            } else {
                // Every other combination, for example progress 60 with status 1, shows the unget
                // image with no action.
                viewHolder.txtShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_unget_now));
                viewHolder.txtShare.setOnClickListener(null);
            }
        } else {
            // A null entry has no task to read: a recycled row's avatar and text are reset, and the
            // button's click opens the host's share sheet with the stored invite values.
            Glide.clear(viewHolder.imgHead);
            viewHolder.imgHead.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_default_avatar_circle));
            viewHolder.txtTaskInfo.setText("");
            viewHolder.txtShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_invite_now));
            viewHolder.txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((ShareFriendActivity) mContext).showSheetDialog(inviteTitle, inviteDesc, appUrl);
                }
            });
        }


        return view;
    }

    class ViewHolder {
        TextView txtTaskInfo;
        ImageView imgHead;
        ImageView txtShare;
        TextView txtPosition;
    }
}
