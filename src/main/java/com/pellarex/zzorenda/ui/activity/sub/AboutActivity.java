/*
 * An about screen that shows the installed version name and leads to a version check and to the
 * feedback page. Tapping the version row shows a progress dialog and queues a check-version task
 * on TaskService. The reply comes back through getBackData, keyed by task type and response code.
 * On success, checkVersion opens an update prompt when the server reports a newer version index.
 * From that prompt, UpdateVersionService can be started with the download URL and a save path, or
 * the prompt is declined, which ends the whole process when the update is marked as forced.
 */
package com.pellarex.zzorenda.ui.activity.sub;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.version.VersionBean;
import com.pellarex.zzorenda.common.Constants;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.service.UpdateVersionService;
import com.pellarex.zzorenda.ui.activity.base.BaseBussActivity;
import com.pellarex.zzorenda.util.AndroidUtil;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.StringUtil;

import java.util.HashMap;

/**
 * 关于软件（版本信息、意见反馈）
 */
public class AboutActivity extends BaseBussActivity {

    private RelativeLayout rl_version;
    private TextView tv_version;
    private RelativeLayout rl_feedBack;
    /**
     * This progress dialog is created in initData and dismissed in getBackData, so initData must
     * have run before the version row can be clicked.
     */
    private Dialog dialog;


    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rl_version:
                    // The dialog is shown before the request is queued, so it is already showing
                    // when the reply arrives in getBackData.
                    dialog.show();
                    requestCheckVersion();
                    break;
                case R.id.rl_feedBack:
                    intent = new Intent(_context, FeedBackActivity.class);
                    startActivity(intent);
                    animNext();
                    break;
            }
        }
    };

    @Override
    public void setCustomLayout(Bundle savedInstanceState) {
        super.setCustomLayout(savedInstanceState);
        _context = this;
        setContentView(R.layout.about);
        setDisplayTitle(true);
        setOpenDataToast(false);
        setActivityName(_context);
    }

    @Override
    public void initView() {
        super.initView();
        rl_version = (RelativeLayout) findViewById(R.id.rl_version);
        rl_feedBack = (RelativeLayout) findViewById(R.id.rl_feedBack);
        tv_version = (TextView) findViewById(R.id.tv_version);
    }

    @Override
    public void initData() {
        super.initData();
        dialog = AndroidUtil.getProgressDialog(_context, "正在检测更新请稍后...");
        tvTitleName.setText("关于软件");
        tv_version.setText("V" + CustomUtil.getAppVersionName(AboutActivity.this));
    }

    @Override
    public void BindComponentEvent() {
        super.BindComponentEvent();
        rl_version.setOnClickListener(onClickListener);
        rl_feedBack.setOnClickListener(onClickListener);
    }


    @Override
    public void getBackData(Object... params) {
        super.getBackData(params);
        // params[0] is the task type and params[1] the response code. params[2] carries the
        // VersionBean for code 10000 and an error message String for code 10003.
        int Type = (Integer) params[0];
        int RespCode = (Integer) params[1];
        switch (Type) {

            case TaskType.TT_CHECK_VERSION_ABOUT:// 检查版本更新
                switch (RespCode) {
                    case 10000:
                        // Each handled code dismisses the progress dialog first, before the update
                        // prompt or a toast appears.
                        dialog.dismiss();
                        VersionBean bean = (VersionBean) params[2];
                        checkVersion(bean);
                        break;
                    case 10001: //网络错误
                        dialog.dismiss();
                        AndroidUtil.showToastShort(_context,
                                "您的网络不给力~");
                        break;
                    case 10003: //提示
                        dialog.dismiss();
                        String errorMsg = (String) params[2];
                        AndroidUtil.showToastShort(_context, errorMsg);
                        break;
                }
                break;

        }
    }

    //发起检测版本请求
    private void requestCheckVersion() {
        // The server receives the installed version code. The "2" sent as app_type is passed as
        // is.
        int ver_code = CustomUtil.getAppVersionCode(_context);
        HashMap<String, String> hm = new HashMap<>();
        hm.put("act", "check_new_ver");
        hm.put("ver_code", String.valueOf(ver_code));
        hm.put("app_type", String.valueOf(2));
        Task task = new Task(TaskType.TT_CHECK_VERSION_ABOUT, hm);
        TaskService.newTask(task);
    }

    //版本检测结果
    private void checkVersion(VersionBean bean) {

        // A null bean does nothing; the progress dialog has already been dismissed by the caller.
        if (bean != null) {

            boolean hasNew = bean.isHas_new();
            final String is_force = bean.getIs_force();
            String newVersion = bean.getVer_name();
            int newCode = bean.getVer_index();
            int currentCode = CustomUtil.getAppVersionCode(AboutActivity.this);

            //服务器是否有新版本
            if (hasNew) {

                //更新后的版本大于当前的版本才提示更新
                if (currentCode < newCode) {
                    final String update_url = bean.getUpdate_url();
                    String update_time = bean.getUpdate_time();
                    String update_content = bean.getUpdate_content();
                    AlertDialog.Builder builder = new AlertDialog.Builder(_context);
                    View view = View.inflate(AboutActivity.this, R.layout.version, null);
                    // This local dialog hides the progress-dialog field, so both button handlers
                    // below dismiss only the update prompt.
                    final AlertDialog dialog = builder.create();
                    dialog.setCustomTitle(null);
                    dialog.setView(view, 0, 0, 0, 0);

                    Button btnUpdate = (Button) view.findViewById(R.id.update);
                    Button btnCancle = (Button) view.findViewById(R.id.cancle);
                    TextView tvContent = (TextView) view.findViewById(R.id.updateContent);

                    ImageButton ib1 = (ImageButton) view.findViewById(R.id.common_title_btnBack);
                    ImageButton ib2 = (ImageButton) view.findViewById(R.id.common_title_btnSearch);
                    TextView tvTitle = (TextView) view.findViewById(R.id.common_title_tvTitle);

                    // The inflated layout contains the shared title bar, and its back and search
                    // buttons are hidden because they have no role inside this prompt.
                    ib1.setVisibility(View.GONE);
                    ib2.setVisibility(View.GONE);
                    tvTitle.setText("版本更新");

                    String desc = "更新版本:";

                    if (!StringUtil.isEmpty(newVersion)) {
                        desc = (desc + "v" + newVersion + "\n");
                    }

                    if (!StringUtil.isEmpty(update_time)) {
                        desc = (desc + "更新时间:" + update_time + "\n");
                    }

                    // Empty fields are left out, though the content heading is always added, e.g.
                    // version "2.1" with no time or content gives "更新版本:v2.1\n更新内容:\n".
                    if (StringUtil.isEmpty(update_content)) {
                        desc = desc + "更新内容:\n";
                    } else {
                        desc = (desc + "更新内容:\n" + StringUtil.getVersionInfo(update_content) + "\n");
                    }

                    tvContent.setText(desc);

                    //点击是更新
                    btnUpdate.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(_context, UpdateVersionService.class);
                            intent.putExtra("BUNDLE_KEY_VER_APKURL", update_url);

                            String savePath;
                            // APKs are saved on external storage when an SD card is present and
                            // otherwise under the app's private files directory.
                            if (CustomUtil.sdCardExist()) {
                                savePath = Environment.getExternalStorageDirectory().getPath()
                                        + Constants.PATH_SDCARD_APK;
                            } else {
                                savePath = getFilesDir().getPath()
                                        + Constants.PATH_SYS_APK;
                            }

                            // With an empty URL no service is started and the prompt stays open.
                            if (!StringUtil.isEmpty(update_url) && !StringUtil.isEmpty(savePath)) {
                                intent.putExtra("BUNDLE_KEY_VER_SAVEPATH", savePath);
                                startService(intent);
                                dialog.dismiss();
                            }
                        }
                    });

                    //点击否取消更新
                    btnCancle.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // When is_force is "1", declining stops TaskService and kills the
                            // app's own process, so the app cannot be used without updating.
                            if (is_force.equals("1")) {//强制更新
                                Intent intent = new Intent(_context, TaskService.class);
                                stopService(intent);
                                android.os.Process.killProcess(android.os.Process.myPid());
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                    dialog.getWindow().setType(
                            WindowManager.LayoutParams.TYPE_APPLICATION);
                    // Because the prompt cannot be cancelled, back presses and outside taps do not
                    // close it, and the only ways out are its two buttons.
                    dialog.setCancelable(false);
                    dialog.show();
                }
            } else {
                // This toast appears only when the server reports no new version. A newer flag
                // with a non-higher index stays silent.
                AndroidUtil.showToastShort(_context, "亲，您当前是最新版本～");
            }
        }
    }
}
