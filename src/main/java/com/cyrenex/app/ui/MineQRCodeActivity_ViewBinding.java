/*
 * Wires MineQRCodeActivity's annotated fields and its click handler to views in a layout root. The
 * constructor looks up seven fields and seven clickable views by id, and routes each click to the
 * activity's single onClick, which switches on the view id. It keeps the clickable views in fields
 * so that unbind can detach their listeners. unbind clears the activity's fields and works only
 * once.
 */
package com.cyrenex.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrenex.app.R;
import com.cyrenex.app.view.CircleImageView;

public class MineQRCodeActivity_ViewBinding implements Unbinder {
    private MineQRCodeActivity target;

    private View viewClose;
    private View viewDownload;
    private View viewShare;
    private View viewWechat;
    private View viewWechatQuan;
    private View viewQq;
    private View viewQqRoom;

    public MineQRCodeActivity_ViewBinding(MineQRCodeActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set, as
        // initView does before calling ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public MineQRCodeActivity_ViewBinding(final MineQRCodeActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing or wrongly typed view fails here, and the quoted
        // description names the field in the resulting error.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_qr_mine_user_head, "field 'mIvHead'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_qr_mine_user_name, "field 'mTvName'", TextView.class);
        target.mIvQR = Utils.findRequiredViewAsType(source, R.id.iv_qr_mine_show, "field 'mIvQR'", ImageView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.tv_qr_user_id, "field 'mTvUserId'", TextView.class);
        target.mIvSuccess = Utils.findRequiredViewAsType(source, R.id.iv_qr_mine_download_success, "field 'mIvSuccess'", ImageView.class);
        target.mLayoutShare = Utils.findRequiredView(source, R.id.layout_qr_mine_share, "field 'mLayoutShare'");
        target.mLayoutAll = Utils.findRequiredView(source, R.id.layout_qr_mine, "field 'mLayoutAll'");
        // The same local variable is reused for each clickable view, and the dedicated field keeps
        // a reference for unbind.
        view = Utils.findRequiredView(source, R.id.iv_qr_mine_close, "method 'onClick'");
        viewClose = view;
        // The debouncing listener suppresses rapid repeated clicks before forwarding the view to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr_mine_download, "method 'onClick'");
        viewDownload = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr_mine_share, "method 'onClick'");
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr_mine_wechat, "method 'onClick'");
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr_mine_wechat_quan, "method 'onClick'");
        viewWechatQuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr_mine_qq, "method 'onClick'");
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr_mine_qq_room, "method 'onClick'");
        viewQqRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and then nulling target turns a second unbind into an IllegalStateException
        // instead of a silent no-op.
        MineQRCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields stops it from holding onto the view hierarchy after
        // destruction.
        target.mIvHead = null;
        target.mTvName = null;
        target.mIvQR = null;
        target.mTvUserId = null;
        target.mIvSuccess = null;
        target.mLayoutShare = null;
        target.mLayoutAll = null;

        // Removing each listener breaks the reference from the view back to the activity held by
        // the anonymous listener.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewDownload.setOnClickListener(null);
        viewDownload = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewWechatQuan.setOnClickListener(null);
        viewWechatQuan = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewQqRoom.setOnClickListener(null);
        viewQqRoom = null;
    }
}
