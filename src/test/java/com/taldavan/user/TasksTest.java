package com.taldavan.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.taldavan.user.activity.GoodsActivity;
import com.taldavan.user.activity.MainActivity;
import com.taldavan.user.activity.SearchActivity;
import com.taldavan.user.activity.SearchTaskActivity;
import com.taldavan.user.activity.TaskDetailActivity;
import com.taldavan.user.activity.TaskWallActivity;
import com.taldavan.user.util.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The task center and the task wall, and a task viewed, accepted and done. The
 * backend stand-in gets more shops with tasks where the wall must run past its first page of 10.
 */
public class TasksTest extends AppTest {

	/** My ▸ 我的任务: the task center. */
	private TaskWallActivity myTasks(MainActivity main) {
		click(main, R.id.tab3);
		click(my(main, R.id.task));
		return next(TaskWallActivity.class);
	}

	/** A request to the backend under the logged-in user's session. */
	private String as(String query) {
		return request(query + "&account=" + UserSession.currentUser.username + "&uuid=" + UserSession.currentUser.uuid);
	}

	private static ExpandableListView list(TaskWallActivity wall) {
		return (ExpandableListView) wall.findViewById(R.id.listView);
	}

	/** The groups of the list as their rows show them. */
	private static String groups(TaskWallActivity wall) {
		ExpandableListView list = list(wall);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
			out.append(out.length() == 0 ? "" : ", ").append(screen(list.getExpandableListAdapter().getGroupView(i, false, null, list)));
		}
		return out.toString();
	}

	private void waitGroups(TaskWallActivity wall, String groups) {
		waitFor(groups, () -> groups(wall).equals(groups));
	}

	/** The row of a task in the list, as its adapter shows it now. */
	private static View child(TaskWallActivity wall, int group, int child) {
		return list(wall).getExpandableListAdapter().getChildView(group, child, false, null, list(wall));
	}

	private void tapFlat(ExpandableListView list, long packed) {
		int flat = list.getFlatListPosition(packed);
		list.performItemClick(list.getAdapter().getView(flat, null, list), flat, 0);
		idle();
	}

	/** The user opens the group and taps the task in it. */
	private void tapTask(TaskWallActivity wall, int group, int child) {
		ExpandableListView list = list(wall);
		if (!list.isGroupExpanded(group)) {
			tapFlat(list, ExpandableListView.getPackedPositionForGroup(group));
		}
		tapFlat(list, ExpandableListView.getPackedPositionForChild(group, child));
	}

	/** Clicks the filter with the text. */
	private void filter(Activity activity, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		click(found.get(0));
	}

	private static int icon(View row, int id) {
		return drawable(row.findViewById(id));
	}

	@Test
	public void taskCenterFiltersOfferAndPagedWall() {
		for (int i = 1; i <= 10; i++) {
			String shop = server.addShop("1", "201", "任务店" + i);
			server.addTask(server.addGoods(shop, "任务商品" + i, 10), "任务" + i, i % 2 == 0 ? 3 : 1, "5");
		}
		MainActivity main = startLoggedIn("13900000021", "abc123");
		as("app=api_user&vs_act=receivetask&id=301");
		as("app=api_user&vs_act=receivetask&id=302");
		// the center: the user's tasks grouped by shop, and its filters
		TaskWallActivity wall = myTasks(main);
		waitGroups(wall, "蜀山服饰 | 1 条, 庐阳小吃店 | 1 条");
		assertEquals(R.drawable.task_center, icon(wall.getWindow().getDecorView(), R.id.icon));
		assertEquals(R.drawable.task_wall_icon, icon(wall.getWindow().getDecorView(), R.id.switchImg));
		assertEquals("衬衫体验官 | 8元 | 2033.05.18 | 1/20", screen(child(wall, 0, 0)));
		assertEquals(R.drawable.task_inprogress, icon(child(wall, 0, 0), R.id.status));
		filter(wall, "现金");
		waitGroups(wall, "蜀山服饰 | 1 条");
		filter(wall, "微币");
		waitGroups(wall, "庐阳小吃店 | 1 条");
		// none with a coupon: the center offers the wall
		filter(wall, "兑换券");
		waitFor("the offer", () -> ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.positive) != null);
		Dialog offer = ShadowDialog.getLatestDialog();
		assertEquals("您没有接受任何任务，去赚佣金？ | 否 | 是", screen(offer.getWindow().getDecorView()));
		click(offer.findViewById(R.id.positive));
		// the wall: all the city's tasks by shop, 10 groups a page
		waitFor("the wall", () -> list(wall).getExpandableListAdapter().getGroupCount() == 10);
		assertEquals(R.drawable.task_wall, icon(wall.getWindow().getDecorView(), R.id.icon));
		assertTrue(groups(wall).startsWith("庐阳小吃店 | 1 条, 蜀山服饰 | 1 条, 包河洗车 | 1 条, 任务店1 | 1 条"));
		assertEquals(R.drawable.task_accepted, icon(child(wall, 1, 0), R.id.status));
		assertEquals(R.drawable.task_accept, icon(child(wall, 2, 0), R.id.status));
		ExpandableListView list = list(wall);
		scrollToEnd(list);
		waitFor("the wall's second page", () -> list.getExpandableListAdapter().getGroupCount() == 13);
		assertTrue(groups(wall).endsWith("任务店9 | 1 条, 任务店10 | 1 条"));
		filter(wall, "现金");
		waitGroups(wall, "蜀山服饰 | 1 条, 任务店2 | 1 条, 任务店4 | 1 条, 任务店6 | 1 条, 任务店8 | 1 条, 任务店10 | 1 条");
		// back to the center, all types
		click(wall, R.id.switchImg);
		waitGroups(wall, "蜀山服饰 | 1 条, 庐阳小吃店 | 1 条");
	}

	@Test
	public void viewAcceptAndDoATask() {
		registerAccount("13900000022", "abc123");
		MainActivity main = startApp();
		// a guest views a task found by search; accepting it asks for a login first
		click(main, R.id.search);
		SearchActivity search = next(SearchActivity.class);
		click(search, R.id.category);
		ListView types = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
		type(search, R.id.searchText, "衬衫");
		click(search, R.id.search);
		SearchTaskActivity found = next(SearchTaskActivity.class);
		ListView results = (ListView) found.findViewById(R.id.listView);
		waitFor("the task found", () -> screen(found).contains("衬衫体验官"));
		results.performItemClick(results.getAdapter().getView(1, null, results), 1, 0);
		TaskDetailActivity detail = next(TaskDetailActivity.class);
		waitFor("the task", () -> screen(detail).contains("衬衫体验官"));
		assertEquals("任务详情 | 衬衫体验官 | 蜀山服饰 | 8元 | 购买纯棉衬衫1件 | 1 | 0/20 | 2033-05-18",
				screen(detail).replace(" | 微店", ""));
		assertEquals(R.drawable.task_get, icon(detail.getWindow().getDecorView(), R.id.option));
		assertEquals(R.drawable.task_share, icon(detail.getWindow().getDecorView(), R.id.share));
		click(detail, R.id.option);
		logIn("13900000022", "abc123");
		click(detail, R.id.option);
		waitFor("the detail closing", () -> top() == found);
		assertTrue(as("app=api_user&vs_act=taskdetail&id=302").contains("\"receive\":1"));
		back();
		back();
		// in the center the task is under way; its screen takes the user to the goods to buy
		TaskWallActivity wall = myTasks(main);
		waitGroups(wall, "蜀山服饰 | 1 条");
		tapTask(wall, 0, 0);
		TaskDetailActivity mine = next(TaskDetailActivity.class);
		waitFor("the task", () -> screen(mine).contains("衬衫体验官"));
		assertEquals(R.drawable.task_do, icon(mine.getWindow().getDecorView(), R.id.option));
		assertEquals(R.drawable.task_tuiguang, icon(mine.getWindow().getDecorView(), R.id.share));
		click(mine, R.id.option);
		assertEquals("103", next(GoodsActivity.class).getIntent().getStringExtra("goods_id"));
		back();
		back();
		// on the wall: accept another task
		click(wall, R.id.switchImg);
		waitFor("the wall", () -> groups(wall).startsWith("庐阳小吃店 | 1 条, 蜀山服饰 | 1 条, 包河洗车 | 1 条"));
		tapTask(wall, 0, 0);
		TaskDetailActivity other = next(TaskDetailActivity.class);
		waitFor("the task", () -> screen(other).contains("尝尝招牌牛肉汤"));
		click(other, R.id.option);
		waitFor("the detail closing", () -> top() == wall);
		assertEquals(R.drawable.task_accepted, icon(child(wall, 0, 0), R.id.status));
		assertTrue(as("app=api_user&vs_act=gettaskcenter&type=0").contains("尝尝招牌牛肉汤"));
		// the last place of a task goes to another user while this one looks at it
		tapTask(wall, 2, 0);
		TaskDetailActivity last = next(TaskDetailActivity.class);
		waitFor("the task", () -> screen(last).contains("洗车送券 | 包河洗车 | 满30减5券"));
		registerAccount("13900000023", "abc123");
		String rival = request("app=api_user&vs_act=login&account=13900000023&pwd=abc123");
		assertEquals("{\"retcode\":\"0\"}", request("app=api_user&vs_act=receivetask&id=303&account=13900000023&uuid="
				+ rival.replaceAll(".*\"uuid\":\"([^\"]*)\".*", "$1")));
		click(last, R.id.option);
		waitFor("the detail closing", () -> top() == wall);
		assertEquals("该任务已经没有了！", ShadowToast.getTextOfLatestToast());
		assertEquals("庐阳小吃店 | 1 条, 蜀山服饰 | 1 条", groups(wall));
	}
}
