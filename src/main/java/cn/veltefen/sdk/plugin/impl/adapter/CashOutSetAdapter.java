/*
 * Lays the wallet's cash-out amounts in its grid. Tapping an amount selects it, marks it, shows
 * its memo in a small pop-up beside it and has MyWalletActivity, which must be the context,
 * unmark its own first-amount slot. The selected PostBean is what a cash-out withdraws.
 */
package cn.veltefen.sdk.plugin.impl.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.veltefen.sdk.entity.response.PostBean;
import cn.veltefen.sdk.plugin.impl.R;
import cn.veltefen.sdk.plugin.impl.ResUtils;
import cn.veltefen.sdk.plugin.impl.third.MyWalletActivity;

import java.util.List;

public class CashOutSetAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so a caller's changes appear after notifyDataSetChanged.
     */
    private List<PostBean> postBeans;
    private Context mContext;
    /**
     * Compared by reference in getView, so only that exact PostBean object shows as selected; null
     * marks none.
     */
    private PostBean selectPostBean;
    /**
     * At most one memo pop-up at a time; each tap closes the previous one before making another.
     */
    private PopupWindow popupWindow;

    public CashOutSetAdapter(Context mContext, List<PostBean> postBeans) {
        this.mContext = mContext;
        this.postBeans = postBeans;
    }

    public void setSelectPostBean(PostBean selectPostBean) {
        this.selectPostBean = selectPostBean;
    }

    public PostBean getSelectPostBean() {
        return selectPostBean;
    }

    /**
     * Does nothing when no pop-up is open; clearing the field stops a later call from dismissing
     * it twice.
     */
    public void dismissPopWindow() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    @Override
    public int getCount() {
        return postBeans.size();
    }

    @Override
    public Object getItem(int i) {
        return postBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses a recycled row when given one; there is no holder, so the price view is looked up
        // on every bind.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(ResUtils.id(mContext, R.layout.veltefen_item_cash_out_layout), viewGroup, false);
        }
        final PostBean postBean = postBeans.get(i);
        TextView txtPrice = view.findViewById(ResUtils.id(mContext, R.id.txt_price));
        txtPrice.setText(postBean.getAmount() + "元");
        // Rebound on every call, so a reused row never keeps the mark of the item it showed
        // before.
        txtPrice.setBackgroundResource(ResUtils.id(mContext, postBean == selectPostBean ? R.drawable.veltefen_style_selected : R.drawable.veltefen_style_unselected));
        txtPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPostBean = postBean;
                // Redraws every row, so the old selection loses its mark and this one gains it.
                notifyDataSetChanged();
                ((MyWalletActivity) mContext).unselectNewPrice();
                dismissPopWindow();
                // A null or empty memo opens no pop-up, so the previous one stays closed.
                if (!TextUtils.isEmpty(postBean.getMemo())) {
                    TextView txtMemo = new TextView(mContext);
                    txtMemo.setText(postBean.getMemo());
                    txtMemo.setTextColor(0xFF5A3B00);
                    txtMemo.setBackgroundColor(0xFFFFF1C2);
                    popupWindow = new PopupWindow(txtMemo, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Anchored below the tapped price view, which is the onClick parameter, not
                    // the row.
                    popupWindow.showAsDropDown(view);
                }
            }
        });
        return view;
    }
}
