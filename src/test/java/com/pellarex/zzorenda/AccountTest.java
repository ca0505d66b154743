/*
 * Robolectric tests of the account flows: registration, login, password reset, profile edits,
 * logout, the update check and feedback. Each test drives real screens through AppTest helpers
 * (launch, type, click, follow to the next started screen, await, awaitToast) against a local
 * server whose store the assertions read back. Asynchronous results are awaited rather than
 * asserted at once.
 */
package com.pellarex.zzorenda;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pellarex.zzorenda.common.Constants;
import com.pellarex.zzorenda.service.UpdateVersionService;
import com.pellarex.zzorenda.ui.activity.sub.AboutActivity;
import com.pellarex.zzorenda.ui.activity.sub.FeedBackActivity;
import com.pellarex.zzorenda.ui.activity.sub.LoginActivity;
import com.pellarex.zzorenda.ui.activity.sub.LoginOrRegisterActivity;
import com.pellarex.zzorenda.ui.activity.sub.RegisteredActivity;
import com.pellarex.zzorenda.ui.activity.sub.SetPasswordActivity;
import com.pellarex.zzorenda.ui.activity.sub.UserInfoActivity;
import com.pellarex.zzorenda.ui.activity.subNew.MainActivity;
import com.pellarex.zzorenda.util.Md5Util;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {
	/**
	 * An 11-digit number that StringUtil.isMobileNO accepts, used for the newly registered member.
	 */
	private static final String MOBILE = "13712345678";

	@Test
	public void registerWithTheTextedCodeSetAPasswordAndLogIn() throws Exception {
		startTaskService();
		LoginOrRegisterActivity gate = launch(LoginOrRegisterActivity.class);
		clickText(gate, "注册");
		RegisteredActivity register = follow();
		type(register, R.id.cet_regis_phone, MOBILE);
		click(register, R.id.verify_code_btn);
		// Chooses the text-message option from the choice offered for sending the code.
		pick("短信验证码");
		awaitToast("验证码已发送");
		// Types a code sure to differ from the server's: "111111" if the real code is "000000",
		// otherwise "000000".
		type(register, R.id.verify_code, "000000".equals(server.store().codeFor(MOBILE)) ? "111111" : "000000");
		click(register, R.id.common_title_btnSure);
		awaitToast("验证码错误");

		type(register, R.id.verify_code, server.store().codeFor(MOBILE));
		click(register, R.id.common_title_btnSure);
		awaitToast("注册成功");
		// Fully qualified because a different SetPasswordActivity, from the sub package, is
		// imported for the reset flow.
		com.pellarex.zzorenda.ui.activity.me.SetPasswordActivity password = follow();
		type(password, R.id.pwd1, "abc123");
		type(password, R.id.pwd2, "abc123");
		clickText(password, "确定");
		awaitToast("修改成功");

		logIn(MOBILE, "abc123");
		// Login finishes asynchronously; a non-empty stored session_id marks it done.
		await("login", () -> !login().getString("session_id", "").isEmpty());
		assertEquals(MOBILE, login().getString("mobile", null));
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		logIn("13800000000", "000000");
		awaitToast("用户名或密码验证错误！");
		// A refused login stores no session.
		assertTrue(login().getString("session_id", "").isEmpty());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheTextedCode() throws Exception {
		// A failed login leaves the login screen open, so its find-password link can be used.
		LoginActivity screen = logIn("13800000000", "wrong");
		awaitToast("用户名或密码验证错误！");
		click(screen, R.id.login_findpwd);
		SetPasswordActivity reset = follow();
		type(reset, R.id.et_phone, "13800000000");
		click(reset, R.id.tv_code);
		pick("短信验证码");
		// the screen counts down to a new request once the code's token is back
		await("the texted code", () -> !"获取验证码".equals(((TextView) reset.findViewById(R.id.tv_code)).getText().toString()));
		type(reset, R.id.et_code, server.store().codeFor("13800000000"));
		type(reset, R.id.et_pwd, "newpass");
		type(reset, R.id.et_pwd_sure, "newpass");
		click(reset, R.id.btn_sure);
		awaitToast("修改成功");
		// The server keeps the MD5 of the password, so the check compares md5For32 of the new one.
		assertEquals(Md5Util.md5For32("newpass"), member("M1").get("password").getAsString());
	}

	@Test
	public void theMemberChangesNickNameAndAvatar() throws Exception {
		logIn();
		UserInfoActivity info = launch(UserInfoActivity.class);
		clickText(info, "乐乐");
		// Fills the nick-name dialog's text field directly and then confirms.
		find(dialog().getWindow().getDecorView(), EditText.class).setText("小乐");
		confirm();
		await("the new nick name", () -> texts(info).contains("小乐"));
		assertEquals("小乐", member("M1").get("nick_name").getAsString());

		// the member picks a photo from the gallery and the crop screen hands back the cropped picture
		clickText(info, "头像");
		// Finds any ImageView in the latest dialog to reach its root view, which holds the gallery
		// choice.
		find(dialogView(), ImageView.class).getRootView().findViewById(R.id.choose_userhead_photo).performClick();
		Intent pick = shadowOf(info).peekNextStartedActivityForResult().intent;
		// Answers the gallery request with a picture URI; the screen then asks for a crop.
		shadowOf(info).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		Intent crop = shadowOf(info).peekNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap picture = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The crop result carries a 150x150 bitmap in its data extra.
		shadowOf(info).receiveResult(crop, android.app.Activity.RESULT_OK, new Intent().putExtra("data", picture));
		awaitToast("修改成功");
		String avatar = member("M1").get("avatar_id").getAsString();
		assertTrue(avatar.endsWith(".jpg"));
		// The stored avatar URL is the local server's files path plus the file name the server
		// recorded.
		assertEquals(login().getString("avatar", null), "http://127.0.0.1:" + PORT + "/files/" + avatar);

		// member info opened again keeps the new avatar when the nick name changes
		UserInfoActivity again = launch(UserInfoActivity.class);
		clickText(again, "小乐");
		find(dialog().getWindow().getDecorView(), EditText.class).setText("乐乐");
		confirm();
		await("the nick name back", () -> "乐乐".equals(member("M1").get("nick_name").getAsString()));
		// Changing only the nick name must leave the avatar id as it was.
		assertEquals(avatar, member("M1").get("avatar_id").getAsString());
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		logIn();
		String session = login().getString("session_id", null);
		UserInfoActivity info = launch(UserInfoActivity.class);
		clickText(info, "退出登录");
		confirm();
		// The local session is cleared at once. The server's end is awaited, since that request is
		// asynchronous.
		assertNull(login().getString("session_id", null));
		assertTrue(follow() instanceof LoginOrRegisterActivity);
		await("the server ends the session", () -> !server.store().sessionsInclude(session));
	}

	@Test
	public void theUserTabShowsTheLoggedInMemberAndLogsOut() throws Exception {
		logIn();
		String session = login().getString("session_id", null);
		// position 4 opens the main screen on its user tab.
		MainActivity main = launch(new Intent(app(), MainActivity.class).putExtra("position", 4));
		await("the member on the user tab", () -> texts(main).contains("乐乐") && texts(main).contains("退出登陆"));
		click(main, R.id.common_title_btnSure);
		confirm();
		// Logging out from this tab clears every stored login value, not just session_id.
		assertTrue(login().getAll().isEmpty());
		assertTrue(follow() instanceof LoginOrRegisterActivity);
		await("the server ends the session", () -> !server.store().sessionsInclude(session));
	}

	@Test
	public void theVersionCheckOffersTheServersNewerVersionAndTheUpdateDownloadsIt() throws Exception {
		startTaskService();
		AboutActivity about = launch(AboutActivity.class);
		click(about, R.id.rl_version);
		await("the update dialog", () -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("版本更新"));
		// The server offers version v1.1, which the dialog text must name.
		assertTrue(texts(dialog().getWindow().getDecorView()).toString().contains("v1.1"));
		dialog().findViewById(R.id.update).performClick();
		await("the download service", () -> startedServices.contains(UpdateVersionService.class));
		File apk = new File(Environment.getExternalStorageDirectory().getPath() + Constants.PATH_SDCARD_APK, "zzorenda.apk");
		// Waits until the file has bytes and the app has started another activity.
		await("the download", () -> apk.length() > 0 && shadowOf(app()).peekNextStartedActivity() != null);
		// The downloaded file must match the server's copy byte for byte.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/files/zzorenda.apk")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void feedbackIsStored() throws Exception {
		startTaskService();
		FeedBackActivity feedback = launch(FeedBackActivity.class);
		type(feedback, R.id.et_content, "希望增加夜间活动");
		click(feedback, R.id.btn_Sure);
		awaitToast("反馈信息发送成功");
		assertEquals("希望增加夜间活动", server.store().feedback().get(0));
		assertFalse(server.store().feedback().isEmpty());
	}

	/**
	 * Returns the decor view of the most recently shown dialog.
	 */
	private static android.view.View dialogView() {
		return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * Returns the member record in the server store whose app_member_id is id.
	 */
	private static JsonObject member(String id) {
		return server.store().find("members", "app_member_id", id);
	}
}
