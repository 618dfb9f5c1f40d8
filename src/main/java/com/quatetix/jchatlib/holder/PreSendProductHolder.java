/*
 * Binds a chat message whose content is a CustomContent product card into a message-list row,
 * showing the message time, a thumbnail through the adapter's image loader, the title and a
 * two-decimal price. The card area and the send button both report to the same message click
 * listener. Each first writes a click type onto the message so the listener can tell the two taps
 * apart.
 */
package com.quatetix.jchatlib.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jpush.im.android.api.content.CustomContent;

import com.quatetix.common.entity.JMUIMessage;

import app.chat.config.R2;

import java.text.DecimalFormat;

public class PreSendProductHolder extends BaseMessageViewHolder<JMUIMessage>
        implements MsgListAdapter.DefaultMessageViewHolder {
    /**
     * Always formats with exactly two decimals, so a price of 12.5 shows as ¥12.50 and 3 shows as
     * ¥3.00.
     */
    public DecimalFormat df = new DecimalFormat("0.00");

    public LinearLayout llProductInfo;
    public TextView tvTime;
    public ImageView ivGoodsPic;
    public TextView tvGoodsName;
    public TextView tvGoodsPrice;
    public Button btSendToService;

    public PreSendProductHolder(View itemView, boolean isSender) {
        super(itemView);
        llProductInfo = (LinearLayout) itemView.findViewById(R2.id.ll_product_info);
        tvTime = (TextView) itemView.findViewById(R2.id.tv_time);
        ivGoodsPic = (ImageView) itemView.findViewById(R2.id.iv_goods_pic);
        tvGoodsName = (TextView) itemView.findViewById(R2.id.tv_goods_name);
        tvGoodsPrice = (TextView) itemView.findViewById(R2.id.tv_goods_price);
        btSendToService = (Button) itemView.findViewById(R2.id.bt_send_to_service);
    }

    @Override
    public void onBind(JMUIMessage message) {
        CustomContent customContent = (CustomContent) message.getContent();

        // Type 1 marks a tap on the product card. The type is written onto the message just before
        // the callback, so the listener reads it from the message it receives.
        llProductInfo.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                message.setCustomClickType(1);
                mMsgClickListener.onMessageClick(message);
            }
        });
        btSendToService.setOnClickListener(v -> {
            if (mMsgClickListener != null) {
                //点击发送商品链接至客服
                message.setCustomClickType(2);
                mMsgClickListener.onMessageClick(message);
            }
        });

        String timeStr = message.getTimeString();
        tvTime.setText(timeStr);

        // Without an image loader on the holder, no thumbnail is loaded into the view.
        if (mImageLoader != null) {
            mImageLoader.loadImage(ivGoodsPic, customContent.getStringValue("thumbnail"));
        }
        tvGoodsName.setText(customContent.getStringValue("title"));


        // Assumes the number stored under price is a Double; a missing price falls back to ¥0.00.
        Double price = (Double)customContent.getNumberValue("price");
        if (price == null) {
            tvGoodsPrice.setText("¥0.00");
        } else {
            tvGoodsPrice.setText("¥" + df.format(price));
        }
    }

    @Override
    public void applyStyle(MessageListStyle style) {
    }
}
