/*
 * A landing screen titled "示例社区" that offers a choice between logging in and registering. login
 * and register each start their target activity with a "ModuleName" extra, finish this screen so
 * Back does not return to it, and then call animNext.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;

public class LoginOrRegisterActivity extends BaseBussActivity{
    @Override
    public void setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.act_login_or_register);
        setDisplayTitle(true);
        setOpenDataToast(false);
        setActivityName(_context);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void BindComponentEvent() {
        super.BindComponentEvent();
    }

    @Override
    public void initData() {
        super.initData();
        tvTitleName.setText("示例社区");
    }

    /**
     * Passes "登陆" as ModuleName, matching the title LoginActivity sets for itself.
     */
    public void login(View view){
        Intent intent = new Intent(this,LoginActivity.class);
        intent.putExtra("ModuleName","登陆");
        startActivity(intent);
        finish();
        animNext();

    }

    public void register(View view){
        Intent intent = new Intent(this,RegisteredActivity.class);
        intent.putExtra("ModuleName","注册");
        startActivity(intent);
        finish();
        animNext();
    }
}
