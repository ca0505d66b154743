package com.pellarex.zzorenda;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pellarex.zzorenda.bean.response.group.GroupBean;
import com.pellarex.zzorenda.service.TaskService;
import com.pellarex.zzorenda.ui.activity.sub.LoginActivity;
import com.pellarex.zzorenda.ui.activity.subNew.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server replacement, doing what Android would: it
 * starts the activities and services the app asks for, and lets the main looper run while the
 * app's threads talk to the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	static final int PORT = Integer.getInteger("stub.port", 18080);
	static StubServer server;
	private final List<ActivityController<?>> activities = new ArrayList<ActivityController<?>>();
	private final List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();
	/** The services the app started, in order. */
	final List<Class<?>> startedServices = new ArrayList<Class<?>>();

	@Before
	public void startServer() throws Exception {
		// frames run when the clock moves on (await moves it), so endless animations don't spin
		ShadowChoreographer.setPaused(true);
		// the device has its storage card in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		if (server == null) {
			server = new StubServer(PORT).start();
		}
		server.reset();
	}

	@After
	public void stopApp() throws Exception {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (!activities.get(i).get().isDestroyed()) {
				activities.get(i).pause().stop().destroy();
			}
		}
		for (ServiceController<?> service : services) {
			service.destroy();
			if (service.get() instanceof TaskService) {
				// the worker waits on the task queue; wake it so that it sees isRun false and ends
				Object queue = field(TaskService.class, "allTask").get(null);
				synchronized (queue) {
					queue.notifyAll();
				}
				Thread worker = (Thread) field(TaskService.class, "t").get(service.get());
				worker.join(5000);
			}
		}
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the app as the launcher does: the MAIN/LAUNCHER activity of the manifest. */
	Activity launchApp() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
		ResolveInfo info = app().getPackageManager().resolveActivity(main, 0);
		assertNotNull("no launcher activity", info);
		main.setClassName(app(), info.activityInfo.name);
		return launch(main);
	}

	/** The request service, as WelcomeActivity starts it, for tests that open a screen directly. */
	void startTaskService() throws Exception {
		if (!startedServices.contains(TaskService.class)) {
			app().startService(new Intent(app(), TaskService.class));
			startServices();
		}
	}

	@SuppressWarnings("unchecked")
	<T extends Activity> T launch(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
		activities.add(controller);
		startServices();
		return (T) controller.get();
	}

	<T extends Activity> T launch(Class<T> type) throws Exception {
		return launch(new Intent(app(), type));
	}

	/** Leaves a screen as the back key does: it finishes and is destroyed. */
	void close(Activity activity) {
		for (ActivityController<?> controller : activities) {
			if (controller.get() == activity) {
				activity.finish();
				controller.pause().stop().destroy();
			}
		}
	}

	/** Comes back to a screen once the one above it has finished, as Android resumes it. */
	void resume(Activity activity) {
		for (ActivityController<?> controller : activities) {
			if (controller.get() == activity) {
				controller.pause().resume();
			}
		}
	}

	/** Adds a copy of the table's first row at the given place, with its own id and one field changed. */
	static void addRow(String table, String key, String id, String field, String value, int at) {
		JsonObject row = server.store().table(table).get(0).deepCopy();
		row.addProperty(key, id);
		row.addProperty(field, value);
		server.store().table(table).add(at, row);
	}

	/** Makes the screen anew from its saved state, as Android does when the device turns. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T recreate(T activity) {
		Bundle state = new Bundle();
		for (ActivityController<?> controller : activities) {
			if (controller.get() == activity) {
				controller.pause().saveInstanceState(state).stop().destroy();
			}
		}
		ActivityController<T> again = Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(state);
		activities.add(again);
		return again.get();
	}

	/** Starts the activity that the app asked for last. */
	<T extends Activity> T follow() throws Exception {
		// Robolectric hands the started activities back newest first
		Intent next = shadowOf(app()).getNextStartedActivity();
		while (shadowOf(app()).getNextStartedActivity() != null) {
		}
		if (next == null) {
			fail("the app started no activity");
		}
		return launch(next);
	}

	/** Creates and starts the services the app asked for, as Android does. */
	@SuppressWarnings("unchecked")
	void startServices() throws Exception {
		for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
			ServiceController<? extends Service> service = null;
			for (ServiceController<?> running : services) {
				if (running.get().getClass().getName().equals(intent.getComponent().getClassName())) {
					service = (ServiceController<? extends Service>) running;
				}
			}
			if (service == null) {
				service = Robolectric.buildService((Class<? extends Service>) Class.forName(intent.getComponent().getClassName()), intent).create();
				services.add(service);
			}
			service.withIntent(intent).startCommand(0, services.size());
			startedServices.add(service.get().getClass());
		}
	}

	/** Lets the app run (main looper, its threads, the server) until the condition holds. */
	void await(String what, BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			startServices();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(10);
		}
	}

	void awaitToast(String text) throws Exception {
		try {
			await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			throw new AssertionError(e.getMessage() + ", the last toast being " + ShadowToast.getTextOfLatestToast());
		}
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Clicks the showing view with this text, or the row holding it that takes the click. */
	static void clickText(Activity activity, String text) {
		View view = withText(activity.getWindow().getDecorView(), text);
		assertNotNull("no view showing " + text, view);
		while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static View withText(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = withText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Presses the positive button of the dialog showing; the dialog hands the click on through the looper. */
	static void confirm() {
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** Clicks the row of a list or grid that shows this text, as a tap on it does. */
	static void clickRow(AdapterView<?> view, String text) {
		for (int i = 0; i < view.getChildCount(); i++) {
			if (texts(view.getChildAt(i)).contains(text)) {
				int position = view.getFirstVisiblePosition() + i;
				view.performItemClick(view.getChildAt(i), position, view.getItemIdAtPosition(position));
				return;
			}
		}
		fail("no row showing " + text);
	}

	/** Hands the result the picker screen set back to the screen that asked for it. */
	static void answer(Activity asker, Activity picker) {
		shadowOf(asker).receiveResult(shadowOf(asker).peekNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(),
				shadowOf(picker).getResultIntent());
	}

	/** The first view of a type under root. */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Picks an item of the list dialog showing. */
	static void pick(String item) {
		ListView list = dialog().getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (item.equals(list.getItemAtPosition(i))) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		fail("no item " + item);
	}

	/** The cities, as get_top_dept gives them to the screens that pass them on. */
	static List<GroupBean> cities() {
		return new Gson().fromJson(server.store().asArray(server.store().table("orgs")), new TypeToken<List<GroupBean>>() {
		}.getType());
	}

	/** The items of an adapter view (a list or grid), whatever their type. */
	static List<Object> items(AdapterView<?> view) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			items.add(view.getAdapter().getItem(i));
		}
		return items;
	}

	static SharedPreferences login() {
		return app().getSharedPreferences("sp_name_user_login", 0);
	}

	/** Logs the seeded member in through the login screen, as the app's gate to login does. */
	void logIn() throws Exception {
		logIn("13800000000", "123456");
		await("login", () -> !login().getString("session_id", "").isEmpty());
	}

	/** The main screen that fromUserTab opened. */
	MainActivity main;

	/** Logs in and opens an entry of the user tab, as a tap on it does. */
	<T extends Activity> T fromUserTab(int entry) throws Exception {
		logIn();
		main = launch(new Intent(app(), MainActivity.class).putExtra("position", 4));
		await("the user tab", () -> main.findViewById(entry) != null);
		click(main, entry);
		return follow();
	}

	LoginActivity logIn(String mobile, String password) throws Exception {
		startTaskService();
		LoginActivity screen = launch(LoginActivity.class);
		type(screen, R.id.login_edtUsername, mobile);
		type(screen, R.id.login_edtPassword, password);
		click(screen, R.id.login_btnEnter);
		return screen;
	}

	/** Every text showing in the activity's views, in layout order. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
