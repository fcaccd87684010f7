/*
 * Robolectric tests of the account flows against the API server. They cover registration with its
 * field checks and the upload of a profile stored before any account existed, login with and
 * without a remembered password, and the login screen's cancel, back and home buttons. They also
 * cover the personal menu and logout, and account edits through Api_user_chgpwd.php. Helpers from
 * AppTestSupport and Personal build the screens, read SharedPreferences files by name and read
 * toasts and icons, while results between screens are handed over explicitly with receiveResult.
 */
package com.galtavik.personal;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtavik.Baby868Activity;
import com.galtavik.MenuActivity;
import com.galtavik.R;
import com.galtavik.common.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static apiserver.ApiServer.received;
import static com.galtavik.AppTestSupport.*;
import static com.galtavik.personal.Personal.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Register, login, logout and the account screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() {
		// Every test starts with a fresh server, so the received lists begin empty and the first
		// new account gets id 100.
		freshServer();
	}

	private static void type(LoginActivity login, String name, String pwd) {
		login.usernameInput.setText(name);
		login.passwordInput.setText(pwd);
		login.findViewById(R.id.login).performClick();
	}

	/**
	 * Fills all four fields and submits; the form's checks run on submit, before any request.
	 */
	private static void register(RegActivity reg, String name, String pwd, String confirm, String email) {
		reg.usernameInput.setText(name);
		reg.passwordInput.setText(pwd);
		reg.confirmPwdInput.setText(confirm);
		reg.emailInput.setText(email);
		reg.findViewById(R.id.btn_submit).performClick();
	}

	@Test
	public void registerChecksItsFieldsThenUploadsTheProfileKeptBefore() throws Exception {
		// Storage must be mounted before the avatar file can be written, at 300 by 260.
		sdCard();
		// kept on the device before there was an account, as the first-run screens store it
		String avatar = picture(new File(AppConfig.baseDir + "user/baby_avatar.img"), 300, 260);
		prefs("presonal_property").edit().putString("baby_nickname", "乐乐").putString("parent_name", "乐乐妈")
				.putString("baby_birth", "2013-01-02").putString("baby_sex", "010102").putString("baby_care", "010403")
				.putString("famliy_condition", "010502").putString("parent_education", "010604")
				.putString("city_type", "010302").putString("baby_avatar", avatar).commit();
		PersonalMenuActivity menu = personalMenu();
		menu.findViewById(R.id.back).performClick();
		LoginActivity login = next(menu, LoginActivity.class);
		login.findViewById(R.id.register).performClick();
		RegActivity reg = next(login, RegActivity.class);
		shadowOf(login).receiveResult(reg.getIntent(), 0, null);   // backing out of it keeps the login screen
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());

		// leaving a field marks it: the last value of each row passes
		String[][] values = { { "lel", "le.le_mama", "lele_mama" }, { "12345", "abcdef" }, { "abcdeg", "abcdef" },
				{ "lele@", "lele@example.com" } };
		TextView[] inputs = { reg.usernameInput, reg.passwordInput, reg.confirmPwdInput, reg.emailInput };
		ImageView[] icons = { reg.usernameIcon, reg.passwordIcon, reg.confirmIcon, reg.emailIcon };
		// For each field, every value except the last must show icon_close and the last must show
		// icon_choiced; e.g. the username row rejects lel and le.le_mama, then accepts lele_mama.
		for (int f = 0; f < 4; f++) {
			for (int i = 0; i < values[f].length; i++) {
				inputs[f].setText(values[f][i]);
				blur(inputs[f]);
				int expected = i == values[f].length - 1 ? R.drawable.icon_choiced : R.drawable.icon_close;
				assertEquals(values[f][i], expected, icon(icons[f]));
			}
		}
		// Each submit fails one check and shows its own toast, and none of them reaches
		// Api_user_register.php.
		register(reg, " ", "abcdef", "abcdef", "lele@example.com");
		assertEquals("用户名不能为空", toast());
		register(reg, "lele@mama", "abcdef", "abcdef", "lele@example.com");
		assertEquals("用户名不能包含”@“ 或 ”.“", toast());
		register(reg, "lele_mama", "abc", "abc", "lele@example.com");
		assertEquals("密码不能小于6位", toast());
		register(reg, "lele_mama", "abcdef", "abcdeg", "lele@example.com");
		assertEquals("两次输入的密码不一致", toast());
		register(reg, "lele_mama", "abcdef", "abcdef", "lele.example.com");
		assertEquals("email的格式不正确", toast());
		assertEquals(R.drawable.icon_close, icon(reg.emailIcon));
		assertTrue(received("Api_user_register.php").isEmpty());

		// The existing account's name is rejected by the server, which produces that request's
		// first entry.
		register(reg, "xiaoyu_mama", "abcdef", "abcdef", "lele@example.com");
		until(() -> shown("用户名“xiaoyu_mama”已被注册"), 5000);

		// A successful registration is followed by three uploads, the avatar, the baby info and
		// the family info, and the test waits until all three arrive.
		register(reg, "lele_mama", "abcdef", "abcdef", "lele@example.com");
		until(() -> received("Api_pic_avatar.php").size() == 1 && received("Api_user_savebabyinfo.php").size() == 1
				&& received("Api_user_savefamilyinfo.php").size() == 1, 5000);
		// Index 1 is used because index 0 is the rejected duplicate.
		has(received("Api_user_register.php").get(1), "user_name", "lele_mama", "user_pwd", "abcdef", "user_email",
				"lele@example.com");
		assertEquals("注册成功", toast());
		String uid = prefs("app_account").getString("userid", "");
		assertEquals("100", uid);
		has(prefs("app_account").getAll(), "username", "lele_mama", "email", "lele@example.com");
		has(received("Api_user_savebabyinfo.php").get(0), "user_id", uid, "baby_nickname", "乐乐", "parent_nickname",
				"乐乐妈", "baby_birthday", "2013-01-02", "baby_sex", "010102");
		has(received("Api_user_savefamilyinfo.php").get(0), "user_id", uid, "baby_care", "010403", "famliy_condition",
				"010502", "parent_education", "010604", "city_type", "010302");
		// The avatar request reports the picture's 300 by 260 size and a non-empty file part.
		has(received("Api_pic_avatar.php").get(0), "user_id", uid, "w", "300", "h", "260");
		assertTrue(Integer.parseInt(received("Api_pic_avatar.php").get(0).get("img_file.size")) > 0);

		// The register screen finishes only after a delay, which idleFor(1500) covers.
		assertFalse(reg.isFinishing());
		idleFor(1500);
		assertTrue(reg.isFinishing());
		// The result is forwarded by hand; result code 1 makes the login screen finish with code 1
		// as well.
		shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), null);
		assertTrue(login.isFinishing());
		assertEquals(1, shadowOf(login).getResultCode());
		// the server knows the new account (and the uploads left the app's connections free)
		type(Robolectric.buildActivity(LoginActivity.class).setup().get(), "lele_mama", "abcdef");
		until(() -> "登录成功".equals(toast()), 5000);
	}

	@Test
	public void loginFromTheGuideStoresAccountAndProfileThenOpensTheMenu() {
		Baby868Activity guide = guide();
		guide.findViewById(R.id.loginB).performClick();
		LoginActivity login = next(guide, LoginActivity.class);

		// A wrong password stores nothing in app_account.
		type(login, "xiaoyu_mama", "654321");
		until(() -> shown("用户名或密码错误"), 5000);
		assertFalse(prefs("app_account").contains("userid"));

		login.findViewById(R.id.autologin_img).performClick();
		assertEquals(R.drawable.setting_check_btn, icon((ImageView) login.findViewById(R.id.autologin_img)));
		// The username is padded with spaces and the login still succeeds as the stored account.
		type(login, " xiaoyu_mama ", "123456");
		until(() -> prefs("app_account").contains("userid"), 5000);
		assertEquals("登录成功", toast());
		has(prefs("app_account").getAll(), "userid", "1", "username", "xiaoyu_mama", "email", "xiaoyu@example.com");
		has(prefs("presonal_property").getAll(), "baby_nickname", "小雨", "parent_name", "小雨妈妈", "baby_birth",
				"2012-03-15", "baby_sex", "010103", "famliy_condition", "010502", "city_type", "010301", "baby_avatar",
				"http://avatars.example/seed/1.png");
		// With the checkbox ticked, app_setting keeps remember=true and the password.
		has(prefs("app_setting").getAll(), "remember", "true", "pwd", "123456");
		// The result code is set as soon as the login succeeds, while finishing and the move to
		// MenuActivity follow about a second later.
		assertEquals(1, shadowOf(login).getResultCode());
		idleFor(1000);
		assertTrue(login.isFinishing());
		next(login, MenuActivity.class);

		// remembered: the next login screen comes filled in and ticked; unticked, it forgets
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("xiaoyu_mama", again.usernameInput.getText().toString());
		assertEquals("123456", again.passwordInput.getText().toString());
		// Unticking and logging in again sets remember to false and empties the stored password.
		again.findViewById(R.id.autologin_img).performClick();
		again.findViewById(R.id.login).performClick();
		until(() -> !prefs("app_setting").getBoolean("remember", true), 5000);
		assertEquals("", prefs("app_setting").getString("pwd", null));
	}

	@Test
	public void loginScreenCancelHomeAndBack() {
		Baby868Activity guide = guide();
		guide.findViewById(R.id.loginB).performClick();
		// The guide's intent is reused so every login screen is built as if opened from the guide;
		// cancel and back both finish it and open MenuActivity.
		Intent fromGuide = shadowOf(guide).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, fromGuide).setup().get();
		login.findViewById(R.id.cancel_btn).performClick();
		assertTrue(login.isFinishing());
		next(login, MenuActivity.class);
		login = Robolectric.buildActivity(LoginActivity.class, fromGuide).setup().get();
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(login.isFinishing());
		next(login, MenuActivity.class);
		login = Robolectric.buildActivity(LoginActivity.class, fromGuide).setup().get();
		login.findViewById(R.id.home_btn).performClick();
		// The home button starts its screen with FLAG_ACTIVITY_CLEAR_TOP.
		assertTrue((shadowOf(login).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

	}

	@Test
	public void personalMenuEntriesAndLogout() {
		PersonalMenuActivity menu = personalMenu();
		int[] ids = { R.id.personal, R.id.conserve, R.id.familyCheck, R.id.home, R.id.app, R.id.about, R.id.back };
		Class<?>[] screens = { InformationActivity.class, CollectActivity.class, BabyInfoActivity.class,
				FamilyInfoActivity.class, WallpaperActivity.class, AppInfoActivity.class, LoginActivity.class };
		// While logged out, each menu entry opens its own screen, and the back entry leads to
		// LoginActivity.
		for (int i = 0; i < ids.length; i++) {
			menu.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
		assertEquals("登录", text(menu, R.id.back));

		loggedIn("1", "xiaoyu_mama", "xiaoyu@example.com");
		prefs("presonal_property").edit().putString("baby_nickname", "小雨").commit();
		prefs("app_setting").edit().putString("username", "xiaoyu_mama").commit();
		menu = personalMenu();
		assertEquals("退出登录", text(menu, R.id.back));
		// Logging out empties app_account and presonal_property but leaves the username in
		// app_setting.
		menu.findViewById(R.id.back).performClick();
		assertEquals("登陆", text(menu, R.id.back));
		assertTrue(prefs("app_account").getAll().isEmpty());
		assertTrue(prefs("presonal_property").getAll().isEmpty());
		assertEquals("xiaoyu_mama", prefs("app_setting").getString("username", ""));
	}

	/**
	 * Values are, in order: old password, new password, confirmation, parent name and email,
	 * followed by a save.
	 */
	private static void fill(ModifyPwdActivity mod, String... v) {
		mod.oldPwdInput.setText(v[0]);
		mod.newPwdInput.setText(v[1]);
		mod.confirmPwdInput.setText(v[2]);
		mod.parentNameInput.setText(v[3]);
		mod.emailInput.setText(v[4]);
		mod.findViewById(R.id.save_modify).performClick();
	}

	@Test
	public void accountViewLogsInFirstThenEditsThroughChgpwd() {
		PersonalMenuActivity menu = personalMenu();
		menu.findViewById(R.id.personal).performClick();
		InformationActivity info = next(menu, InformationActivity.class);
		// Without a login, the account screen first starts LoginActivity and waits for its result.
		Intent toLogin = shadowOf(info).getNextStartedActivity();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		// Remember is ticked so that the password change can later be seen in app_setting.
		login.findViewById(R.id.autologin_img).performClick();
		type(login, "xiaoyu_mama", "123456");
		until(() -> prefs("app_account").contains("userid"), 5000);
		idleFor(1000);
		assertTrue(login.isFinishing());
		shadowOf(info).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
		assertFalse(info.isFinishing());
		assertEquals("E-mail：xiaoyu@example.com", text(info, R.id.user_email));
		assertEquals("用户名：xiaoyu_mama", text(info, R.id.user_name));
		assertEquals("家长昵称：小雨妈妈", text(info, R.id.user_grandparent));

		info.findViewById(R.id.modify).performClick();
		ModifyPwdActivity mod = next(info, ModifyPwdActivity.class);
		assertEquals("xiaoyu_mama", text(mod, R.id.user_name_input));
		assertEquals("小雨妈妈", mod.parentNameInput.getText().toString());
		// Each row fails one check, and column 5 holds the toast it must show; none of the rows is
		// sent to the server.
		String[][] bad = { { "", "", "", "小雨妈", "x@example.com", "原密码不能为空" },
				{ "123456", "12345", "12345", "小雨妈", "x@example.com", "密码不能小于6位" },
				{ "123456", "654321", "654322", "小雨妈", "x@example.com", "两次输入的密码不一致" },
				{ "123456", "", "", " ", "x@example.com", "家长昵称不能为空" },
				{ "123456", "", "", "小雨妈", "x@example", "email的格式不正确" } };
		for (String[] b : bad) {
			fill(mod, b);
			assertEquals(b[5], toast());
		}
		assertEquals(R.drawable.login_denied, icon(mod.emailIcon));
		assertTrue(received("Api_user_chgpwd.php").isEmpty());
		// A wrong old password is rejected by the server and becomes the first recorded
		// Api_user_chgpwd.php call.
		fill(mod, "111111", "", "", "小雨妈", "x@example.com");
		until(() -> shown("原密码错误"), 5000);

		fill(mod, "123456", "654321", "654321", "小雨的妈妈", "new@example.com");
		until(() -> shadowOf(mod).getResultCode() == 1, 5000);
		// Index 1 is the successful change, which carries both the new password and the new
		// profile fields.
		has(received("Api_user_chgpwd.php").get(1), "user_id", "1", "user_oldpwd", "123456", "user_newpwd", "654321",
				"new_pname", "小雨的妈妈", "new_email", "new@example.com");
		assertEquals("资料修改成功", toast());
		// The remembered password follows the change.
		assertEquals("654321", prefs("app_setting").getString("pwd", ""));
		idleFor(1500);
		assertTrue(mod.isFinishing());
		// Result code 1 makes the account screen show the new email and parent name.
		shadowOf(info).receiveResult(mod.getIntent(), 1, null);
		assertEquals("E-mail：new@example.com", text(info, R.id.user_email));
		assertEquals("家长昵称：小雨的妈妈", text(info, R.id.user_grandparent));

		// a nickname-only change keeps the remembered password
		fill(Robolectric.buildActivity(ModifyPwdActivity.class).setup().get(), "654321", "", "", "小雨妈", "new@example.com");
		until(() -> "小雨妈".equals(prefs("presonal_property").getString("parent_name", "")), 5000);
		// With the new-password fields empty, the third request has no user_newpwd key, and the
		// remembered password stays as it was.
		assertFalse(received("Api_user_chgpwd.php").get(2).containsKey("user_newpwd"));
		assertEquals("654321", prefs("app_setting").getString("pwd", ""));
	}
}
