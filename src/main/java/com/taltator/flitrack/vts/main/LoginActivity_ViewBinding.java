package com.taltator.flitrack.vts.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.c_2;

import com.taltator.globalgps.vts.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    private View tvChangeServerView;

    private View btnLoginView;

    public LoginActivity_ViewBinding(LoginActivity _target, View source) {
        target = _target;

        _target.cardView = c_2.c(source, R.id.card_view, "field 'cardView'", ViewGroup.class);
        View view;
        _target.tvConnectedTo = c_2.b(source, R.id.tv_connected_to, "field 'tvConnectedTo'", TextView.class);
        view = source.findViewById(R.id.tv_change_server);
        c_2.a(view, R.id.tv_change_server, "field 'tvChangeServer'", TextView.class);
        if (view != null) {
            tvChangeServerView = view;
            view.setOnClickListener(new LoginChangeServerListener(this, _target));
        }

        _target.relativeLogin = c_2.b(source, R.id.relativeLogin, "field 'relativeLogin'", RelativeLayout.class);
        _target.imgLogo = c_2.c(source, R.id.imgLogo, "field 'imgLogo'", ImageView.class);
        view = c_2.a(source, R.id.btnLogin, "method 'btnLogin'");
        btnLoginView = view;
        view.setOnClickListener(new LoginButtonListener(this, _target));
    }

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
