/*
 * Binds LoginActivity's views from an inflated layout and attaches its two click handlers, then
 * undoes both in unbind. Required views throw when missing. The connected-to label, the
 * change-server text and the relative layout may be absent, in which case they stay null or get no
 * listener.
 */
package com.taltator.flitrack.vts.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltator.globalgps.vts.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View tvChangeServerView;

    private View btnLoginView;

    public LoginActivity_ViewBinding(LoginActivity _target, View source) {
        target = _target;

        _target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", ViewGroup.class);
        View view;
        _target.tvConnectedTo = Utils.findOptionalViewAsType(source, R.id.tv_connected_to, "field 'tvConnectedTo'", TextView.class);
        // This view is looked up directly instead of through a required lookup, so its listener is
        // attached only when the layout contains it; castView checks its type when it is present.
        view = source.findViewById(R.id.tv_change_server);
        Utils.castView(view, R.id.tv_change_server, "field 'tvChangeServer'", TextView.class);
        if (view != null) {
            tvChangeServerView = view;
            view.setOnClickListener(new LoginChangeServerListener(this, _target));
        }

        _target.relativeLogin = Utils.findOptionalViewAsType(source, R.id.relativeLogin, "field 'relativeLogin'", RelativeLayout.class);
        _target.imgLogo = Utils.findRequiredViewAsType(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btnLogin, "method 'btnLogin'");
        btnLoginView = view;
        view.setOnClickListener(new LoginButtonListener(this, _target));
    }

    /**
     * A second call throws because target is already null. The first call nulls each bound field
     * and removes both listeners; the login button's listener needs no null check because the
     * constructor always sets it.
     */
    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;



        target.cardView = null;
        target.tvConnectedTo = null;
        target.relativeLogin = null;
        target.imgLogo = null;

        if (tvChangeServerView != null) {
            tvChangeServerView.setOnClickListener(null);
            tvChangeServerView = null;
        }

        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
    }
}
