/*
 * Covers the community and post screens: listing communities with paging, joining, listing posts
 * by community and type, praising and commenting, and sending a post with photos picked from the
 * camera album. Tests seed extra rows into the stub server's store or write image files to
 * external storage, launch screens with the extras a tap would pass, and await what the server's
 * answers put on screen. The paging test stops the shared static server and starts a new one on
 * the same port, which later tests then use. Sent data is checked both in the server's store and
 * on the screens that read it back.
 */
package com.pellarex.zzorenda;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pellarex.zzorenda.bean.FilePhotoBean;
import com.pellarex.zzorenda.bean.response.comment.CommentBean;
import com.pellarex.zzorenda.bean.response.community.CommunityBean;
import com.pellarex.zzorenda.ui.activity.sub.CommunityActivity;
import com.pellarex.zzorenda.ui.activity.sub.CommunityInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.MainActivity;
import com.pellarex.zzorenda.ui.activity.sub.PostActivity;
import com.pellarex.zzorenda.ui.activity.sub.PostInfoActivity;
import com.pellarex.zzorenda.ui.activity.sub.SendPostActivity;
import com.pellarex.zzorenda.ui.activity.sub.SystemPhotosActivity;
import com.pellarex.zzorenda.ui.activity.sub.SystemPhotosPreviewActivity;

import org.junit.Test;
import stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CommunityAndPostsTest extends AppTest {
	/**
	 * The app_module_id extras given to community screens and to post detail screens.
	 */
	private static final String COMMUNITY = "DITEM000000000000590", POST = "DITEM000000000000591";

	@Test
	public void theCommunityListShowsEachCommunity() throws Exception {
		startTaskService();
		CommunityActivity list = launch(new Intent(app(), CommunityActivity.class).putExtra("app_module_id", COMMUNITY));
		await("the communities", () -> texts(list).containsAll(List.of("摄影社区", "爱拍照的朋友", "读书社区", "户外社区")));
	}

	@Test
	public void aPullUpThatFailsAsksForTheSamePageNextTime() throws Exception {
		addCommunities();
		startTaskService();
		CommunityActivity communities = launch(new Intent(app(), CommunityActivity.class).putExtra("app_module_id", COMMUNITY));
		// The adapter items come from the list inside the pull-to-refresh wrapper; communities
		// counts only the CommunityBean items among them.
		AdapterView<?> list = ((PullToRefreshListView) communities.findViewById(R.id.lv_community)).getRefreshableView();
		// Nine added rows make 12 in all, so with pages of ten the first load shows 10 and the
		// second page adds 2.
		await("the first page", () -> communities(list) == 10);
		// With the server down, the next page request fails and the app shows its network toast.
		server.stop();
		communities.loadMore();
		awaitToast("您的网络不给力~");
		// The new server replaces the static one for the tests that follow, and the nine rows are
		// added to its store again.
		server = new StubServer(PORT).start();
		addCommunities();
		communities.loadMore();
		// Reaching 12 shows that the retry asked for the page that failed; a request for the page
		// after it would leave the count at 10.
		await("the second page", () -> communities(list) == 12);
	}

	private static long communities(AdapterView<?> list) {
		return items(list).stream().filter(item -> item instanceof CommunityBean).count();
	}

	/** Nine more communities, so that the list has a second page of two. */
	private static void addCommunities() {
		for (int i = 0; i < 9; i++) {
			// Each row copies the first, with ids D90 to D98 and names 社区0 to 社区8, and is appended
			// since at equals the current size.
			addRow("communities", "dream_community_id", "D9" + i, "name", "社区" + i, server.store().table("communities").size());
		}
	}

	@Test
	public void aMemberJoinsACommunityOnceAndShowsAmongItsMembers() throws Exception {
		logIn();
		Intent open = new Intent(app(), CommunityInfoActivity.class).putExtra("dream_community_id", "D1").putExtra("app_module_id", COMMUNITY);
		CommunityInfoActivity community = launch(open);
		await("details, members and posts", () -> texts(community).containsAll(List.of("爱拍照的朋友，欢迎加入。", "阿明", "第一次拍星空")));
		click(community, R.id.iv_community_join);
		awaitToast("加入社区成功");
		// A second tap must answer that the member already joined, not add a row.
		click(community, R.id.iv_community_join);
		awaitToast("您已加入该社区");
		// Exactly one membership row for M1 proves the second tap stored nothing.
		assertEquals(1, server.store().select("community_members", r -> "M1".equals(r.get("app_member_id").getAsString())).size());
	}

	@Test
	public void thePostListShowsTheCommunitysPostsOfAllTypes() throws Exception {
		startTaskService();
		// The post_type of 7 with show set lists every type of post in community D1.
		PostActivity posts = launch(new Intent(app(), PostActivity.class).putExtra("pk_id", "D1").putExtra("post_type", "7")
				.putExtra("show", true).putExtra("app_module_id", COMMUNITY));
		await("both posts of D1", () -> texts(posts).containsAll(List.of("第一次拍星空", "周六外拍预告")));
		// 共读回顾 belongs to another community, so it must not be listed.
		assertTrue(!texts(posts).contains("共读回顾"));
	}

	@Test
	public void aMoreLinkOfTheOldCommunityTabListsThePostsOfItsType() throws Exception {
		startTaskService();
		MainActivity main = launch(MainActivity.class);
		((ViewPager) main.findViewById(R.id.vp_content)).setCurrentItem(2);
		await("the community tab", () -> main.findViewById(R.id.iv_forecast_more) != null);
		click(main, R.id.iv_forecast_more);
		PostActivity forecasts = follow();
		await("the forecast post", () -> texts(forecasts).contains("周六外拍预告"));
		// The forecast link must list only posts of its type, so the ordinary post stays out.
		assertFalse(texts(forecasts).contains("第一次拍星空"));
	}

	@Test
	public void aPostIsPraisedAndCommented() throws Exception {
		logIn();
		PostInfoActivity post = launch(new Intent(app(), PostInfoActivity.class).putExtra("post_id", "P1").putExtra("app_module_id", POST));
		await("the post and its comment", () -> texts(post).containsAll(List.of("昨晚在山上拍到了银河。", "真美！[微笑]")));
		click(post, R.id.iv_post_praise);
		TextView praises = post.findViewById(R.id.tv_post_praise_count);
		await("three praises", () -> "3".equals(praises.getText().toString()));
		type(post, R.id.et_input, "同感");
		click(post, R.id.tv_send);
		AdapterView<?> comments = post.findViewById(R.id.lv_post_comment);
		await("the new comment first", () -> "同感".equals(((CommentBean) items(comments).get(0)).getC_content()));
		// After the reload that follows the comment, the image row must still hold one child;
		// adding the photo again would make it two.
		assertEquals("the reloaded post shows its one photo once", 1, ((ViewGroup) post.findViewById(R.id.ll_image_add)).getChildCount());
	}

	@Test
	public void aPostIsSentWithTwoPhotosAndListedWithThem() throws Exception {
		// Three 8x8 PNG files go into DCIM/Camera on the storage that AppTest marks as mounted.
		File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		camera.mkdirs();
		for (String name : new String[] { "a.png", "b.png", "c.png" }) {
			try (FileOutputStream out = new FileOutputStream(new File(camera, name))) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		logIn();
		CommunityInfoActivity community = launch(new Intent(app(), CommunityInfoActivity.class).putExtra("dream_community_id", "D1")
				.putExtra("app_module_id", COMMUNITY));
		await("the community", () -> texts(community).contains("爱拍照的朋友，欢迎加入。"));
		click(community, R.id.iv_community_send_post);
		// The list dialog that the send-post button opens offers post kinds; this picks the
		// ordinary one.
		pick("普通帖子");
		SendPostActivity send = follow();

		// three photos picked from the camera album, then one taken off in the preview
		SystemPhotosActivity photos = tapThreePhotos(send);
		click(photos, R.id.common_title_btnSure);
		answer(send, photos);
		AdapterView<?> picked = send.findViewById(R.id.gv_config_pv);
		assertEquals(3, items(picked).size());
		// the album again: the held photos show as chosen and are not added twice
		SystemPhotosActivity again = tapThreePhotos(send);
		// The title shows 3 chosen of 5, the three held photos being marked as chosen again.
		assertEquals("完成(3/5)", ((TextView) again.findViewById(R.id.common_title_btnSure)).getText().toString());
		click(again, R.id.common_title_btnSure);
		answer(send, again);
		// Still three: taking the same photos again adds none.
		assertEquals(3, items(picked).size());
		// A fresh item view for position 2 is built and its image tapped, which opens the preview
		// of the third photo.
		picked.getAdapter().getView(2, null, (GridView) picked).findViewById(R.id.club_sub_mybaby_config_grid_item_img).performClick();
		SystemPhotosPreviewActivity preview = follow();
		// In the preview the title's button takes the photo off; the result is set before the
		// preview closes and is then handed back.
		click(preview, R.id.common_title_btnSure);
		close(preview);
		answer(send, preview);
		assertEquals(2, items(picked).size());

		type(send, R.id.et_title, "湖边日出");
		type(send, R.id.et_content, "早起拍到的日出。");
		click(send, R.id.btn_send);
		// The form finishes once the server accepts the post.
		await("the post sent", send::isFinishing);
		JsonObject sent = server.store().find("posts", "post_title", "湖边日出");
		// The stored post must hold both photos the form kept.
		assertEquals(2, sent.getAsJsonArray("images").size());

		PostActivity posts = launch(new Intent(app(), PostActivity.class).putExtra("pk_id", "D1").putExtra("post_type", "7")
				.putExtra("app_module_id", COMMUNITY));
		await("the new post listed", () -> texts(posts).contains("湖边日出"));
		PostInfoActivity post = launch(new Intent(app(), PostInfoActivity.class).putExtra("post_id", sent.get("post_id").getAsString())
				.putExtra("app_module_id", POST));
		await("the post's two photos", () -> ((ViewGroup) post.findViewById(R.id.ll_image_add)).getChildCount() == 2);
	}

	/** Opens the form's album picker, then its first album, and taps the album's three photos. */
	private SystemPhotosActivity tapThreePhotos(SendPostActivity send) throws Exception {
		click(send, R.id.tv_add_photo);
		pick("选择相册");
		SystemPhotosActivity photos = follow();
		GridView grid = photos.findViewById(R.id.club_sub_common_photos_grid);
		// The grid first shows albums; tapping position 0 opens the first, after which the same
		// grid shows its photos.
		grid.performItemClick(null, 0, 0);
		for (int i = 0; i < 3; i++) {
			grid.performItemClick(null, i, i);
		}
		return photos;
	}

}
