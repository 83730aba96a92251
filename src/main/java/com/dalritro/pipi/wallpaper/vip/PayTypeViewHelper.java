package com.dalritro.pipi.wallpaper.vip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalritro.pipi.wallpaper.R;
import com.dalritro.pipi.wallpaper.base.enum_class.PayType;
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean;

import java.util.List;

/**
 * The payment-method choice of the VIP pages (layout_pay_type: Alipay / WeChat rows, one selected). The rows a
 * product can be paid with ([VipProductBean#getPayChannel]) are shown; Alipay is chosen first. Where the page's
 * container holds no rows yet, [#execute] puts them in.
 */
public class PayTypeViewHelper {

    /** The look the page asks for; the rows are the same in each. */
    public enum Style { DEFAULT, NATURE, OPEN_VIP_DIALOG }

    private final View root;
    private Style style = Style.DEFAULT;
    private PayType payType = PayType.ALI;
    private View aliRow;
    private View wxRow;

    public PayTypeViewHelper(View root) {
        this.root = root;
    }

    public void setStyle(Style style) {
        this.style = style;
    }

    /** The same, as some pages name it. */
    public void payStyle(Style style) {
        setStyle(style);
    }

    public Style getStyle() {
        return style;
    }

    /** Finds (or puts in) the rows and makes them selectable. */
    public void execute() {
        if (root == null) return;
        aliRow = root.findViewById(R.id.llPayAli);
        wxRow = root.findViewById(R.id.llPayWx);
        if (aliRow == null && wxRow == null && root instanceof ViewGroup) {
            LayoutInflater.from(root.getContext()).inflate(R.layout.layout_pay_type, (ViewGroup) root, true);
            aliRow = root.findViewById(R.id.llPayAli);
            wxRow = root.findViewById(R.id.llPayWx);
        }
        if (aliRow != null) aliRow.setOnClickListener(v -> select(PayType.ALI));
        if (wxRow != null) wxRow.setOnClickListener(v -> select(PayType.WX));
        select(payType);
    }

    private void select(PayType type) {
        payType = type;
        if (aliRow != null) aliRow.setSelected(type == PayType.ALI);
        if (wxRow != null) wxRow.setSelected(type == PayType.WX);
        View aliCheck = root == null ? null : root.findViewById(R.id.ivPayAliCheck);
        View wxCheck = root == null ? null : root.findViewById(R.id.ivPayWxCheck);
        if (aliCheck != null) aliCheck.setSelected(type == PayType.ALI);
        if (wxCheck != null) wxCheck.setSelected(type == PayType.WX);
    }

    public PayType getPayType() {
        return payType;
    }

    /** The same, as some pages name it. */
    public PayType getSelectedType() {
        return payType;
    }

    /** Shows the rows [product] can be paid with; keeps the choice on one of them. */
    public void setProduct(VipProductBean product) {
        if (product == null) return;
        List<VipProductBean.PayChannel> channels = product.getPayChannel();
        boolean ali = true;
        boolean wx = true;
        if (channels != null && !channels.isEmpty()) {
            ali = false;
            wx = false;
            for (VipProductBean.PayChannel channel : channels) {
                if (channel.getChannelCode() == PayType.ALI.getCode()) ali = true;
                if (channel.getChannelCode() == PayType.WX.getCode()) wx = true;
            }
        }
        if (aliRow != null) aliRow.setVisibility(ali ? View.VISIBLE : View.GONE);
        if (wxRow != null) wxRow.setVisibility(wx ? View.VISIBLE : View.GONE);
        if (payType == PayType.ALI && !ali && wx) select(PayType.WX);
        else if (payType == PayType.WX && !wx && ali) select(PayType.ALI);
    }

    /** The same, as some pages name it. */
    public void onProductChanged(VipProductBean product) {
        setProduct(product);
    }

    /** The same, as some pages name it. */
    public void bindProduct(VipProductBean product) {
        setProduct(product);
    }

    /** The same, as the open-VIP dialog names it. */
    public PayType getSelectedPayType() {
        return payType;
    }

    /** The same, as the open-VIP dialog names it. */
    public void updateProduct(VipProductBean product) {
        setProduct(product);
    }
}
