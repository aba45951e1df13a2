/*
 * Binds the user centre's tasks to list rows: the avatar and text of each task, and a button
 * whose image and action follow its progress and status. Progress 100 with status 1 lets the task
 * be claimed through Veltefen.finishTask; a claim with code 0 reloads the user centre, whose
 * Activity must be the context.
 */
package cn.veltefen.sdk.plugin.impl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.veltefen.sdk.Veltefen;
import cn.veltefen.sdk.entity.response.BaseResponse;
import cn.veltefen.sdk.entity.response.STaskBean;
import cn.veltefen.sdk.listener.IVeltefenBaseListener;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.third.UserCenterActivity;

import com.bumptech.glide.Glide;

import java.util.List;

public class UserTaskAdapter extends BaseAdapter {

    /**
     * Held by reference; must not be null, as getCount reads its size.
     */
    private List<STaskBean> taskBeans;
    private Context mContext;

    public UserTaskAdapter(Context mContext, List<STaskBean> taskBeans) {
        this.mContext = mContext;
        this.taskBeans = taskBeans;
    }

    @Override
    public int getCount() {
        return taskBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return taskBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // The three views are looked up once per inflated row and kept in its tag, so a recycled
        // row skips findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, R.layout.veltefen_item_user_task_layout), null);
            viewHolder.txtTaskInfo = view.findViewById(ResUtils.id(mContext, R.id.txt_desc));
            viewHolder.imgHead = view.findViewById(ResUtils.id(mContext, R.id.img_head));
            viewHolder.txtShare = view.findViewById(ResUtils.id(mContext, R.id.txt_share));
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        final STaskBean sTaskBean = taskBeans.get(i);
        // The default round avatar shows until the image arrives; loading into the view replaces a
        // reused row's earlier Glide request.
        Glide.with(mContext).load(sTaskBean.getUserImage()).placeholder(ResUtils.id(mContext, R.drawable.veltefen_default_avatar_circle)).centerCrop().into(viewHolder.imgHead);
        viewHolder.txtTaskInfo.setText(sTaskBean.getDesc());
        // Three cases from progress and status: 100 with 1 shows the claim button and wires it;
        // 100 with 10 shows already-claimed; anything else, for example 60 with 1 or 100 with 0,
        // shows not-yet-claimable.
        if (sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 1) {
            viewHolder.txtShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_get_now));
            viewHolder.txtShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The task id goes to Veltefen.finishTask; the listener acts only on a
                    // non-null BaseResponse.
                    Veltefen.getInstance().finishTask(sTaskBean.getTaskId(), new IVeltefenBaseListener() {
                        @Override
                        public void baseCallBack(int errorCode, String msg, Object obj) {
                            // A failed call passes a null object, so the cast gives null and the
                            // tap ends without a toast.
                            BaseResponse baseResponse = (BaseResponse) obj;
                            if (baseResponse != null) {
                                // The server's message is shown whatever its code.
                                Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                                // Only code 0 reloads the user centre, so on any other code the
                                // row keeps its claim button.
                                if (baseResponse.getCode() == 0) {
                                    ((UserCenterActivity) mContext).initData();
                                }
                            }
                        }
                    });
                }
            });
        } else if (sTaskBean.getProgressScale() == 100 && sTaskBean.getStatus() == 10) {
            viewHolder.txtShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_already_get));
            // Cleared in both other branches because a recycled row may still carry a claim
            // listener from an earlier task.
            viewHolder.txtShare.setOnClickListener(null);
        } else {
            viewHolder.txtShare.setImageResource(ResUtils.id(mContext, R.drawable.veltefen_img_unget_now));
            viewHolder.txtShare.setOnClickListener(null);
        }
        return view;
    }

    /**
     * Caches the row's three views; txtShare is the ImageView used as the claim button.
     */
    class ViewHolder {
        TextView txtTaskInfo;
        ImageView imgHead;
        ImageView txtShare;
    }
}
