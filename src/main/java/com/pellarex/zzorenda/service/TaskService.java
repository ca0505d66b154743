/*
 * Runs queued network tasks one at a time on a background thread and delivers each result to the
 * registered screen that asked for it. Callers enqueue a Task with newTask. run takes tasks oldest
 * first, and doTask calls the matching TaskUtil request. setData then turns the response into a
 * status code in arg1 and a payload Bundle on a Message. The handler runs on the main thread; it
 * switches on that status and then on the task ID, picks an activity by simple class name and
 * passes it the result through getBackData. The static queue, the activity registry and the isRun
 * flag are shared by every caller. onCreate must build the HTTP helper before onStart launches the
 * worker.
 */
package com.pellarex.zzorenda.service;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pellarex.zzorenda.R;
import com.pellarex.zzorenda.bean.Task;
import com.pellarex.zzorenda.bean.response.AbstractAndroidResponse;
import com.pellarex.zzorenda.bean.response.ChangePWDAndroidData;
import com.pellarex.zzorenda.bean.response.CodeAndroidData;
import com.pellarex.zzorenda.bean.response.ExchangeAndroidData;
import com.pellarex.zzorenda.bean.response.LoginUserAndroidData;
import com.pellarex.zzorenda.bean.response.RegisterAndroidData;
import com.pellarex.zzorenda.bean.response.act.ActAndroidData;
import com.pellarex.zzorenda.bean.response.act.JoinActAndroidData;
import com.pellarex.zzorenda.bean.response.card.CardAndroidData;
import com.pellarex.zzorenda.bean.response.card.CardInfoAndroidData;
import com.pellarex.zzorenda.bean.response.comment.CommentAndroidData;
import com.pellarex.zzorenda.bean.response.comment.SendCommentAndroidData;
import com.pellarex.zzorenda.bean.response.community.CommunityAndroidData;
import com.pellarex.zzorenda.bean.response.community.CommunityInfoAndroidData;
import com.pellarex.zzorenda.bean.response.community.JoinCommunityAndroidData;
import com.pellarex.zzorenda.bean.response.group.GroupAndroidData;
import com.pellarex.zzorenda.bean.response.home.HomeAndroidData;
import com.pellarex.zzorenda.bean.response.home.HomeMapAndroidData;
import com.pellarex.zzorenda.bean.response.landshow.LandShowAndroidData;
import com.pellarex.zzorenda.bean.response.landshow.LandShowInfoAndroidData;
import com.pellarex.zzorenda.bean.response.map.MapAndroidData;
import com.pellarex.zzorenda.bean.response.me.CheckAndroidData;
import com.pellarex.zzorenda.bean.response.me.MessageAndroidData;
import com.pellarex.zzorenda.bean.response.me.OrderAndroidData;
import com.pellarex.zzorenda.bean.response.person.StylePersonAndroidData;
import com.pellarex.zzorenda.bean.response.person.StylePersonInfoAndroidData;
import com.pellarex.zzorenda.bean.response.post.PostAndroidData;
import com.pellarex.zzorenda.bean.response.post.PostInfoAndroidData;
import com.pellarex.zzorenda.bean.response.post.SendPostAndroidData;
import com.pellarex.zzorenda.bean.response.praise.PraiseAndroidData;
import com.pellarex.zzorenda.bean.response.service.BaseAndroidData;
import com.pellarex.zzorenda.bean.response.service.BaseInfoAndroidData;
import com.pellarex.zzorenda.bean.response.tribe.TribeAndroidData;
import com.pellarex.zzorenda.bean.response.tribe.TribeInfoAndroidData;
import com.pellarex.zzorenda.bean.response.upload.UploadAndroidData;
import com.pellarex.zzorenda.bean.response.upload.UploadHeadBean;
import com.pellarex.zzorenda.bean.response.version.VersionAndroidData;
import com.pellarex.zzorenda.bean.response.version.VersionBean;
import com.pellarex.zzorenda.bean.response.vip.VipAndroidData;
import com.pellarex.zzorenda.bean.response.vip.VipInfoAndroidData;
import com.pellarex.zzorenda.common.Constants;
import com.pellarex.zzorenda.common.TaskType;
import com.pellarex.zzorenda.ui.activity.base.BaseActivity;
import com.pellarex.zzorenda.util.CustomUtil;
import com.pellarex.zzorenda.util.HttpRequestUtil;
import com.pellarex.zzorenda.util.Logger;
import com.pellarex.zzorenda.util.StringUtil;
import com.pellarex.zzorenda.util.TaskUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The service is both the worker loop, as its Runnable, and the main-thread dispatcher. All
 * per-instance state below is used by one or both sides. The three static members belong to the
 * class rather than to any one service instance, so they keep their contents across instances.
 */
public class TaskService extends Service implements Runnable{
	/**
	 * True while the worker should keep looping and is not parked in wait(). run clears it just
	 * before waiting on allTask, and newTask sets it before notifyAll; both do this while holding
	 * the allTask lock, so newTask can tell whether a wake-up is needed. onDestroy clears it so
	 * that a looping worker leaves run after its current task.
	 */
	public static boolean isRun = false;
	/**
	 * Queue of pending tasks, oldest first: newTask appends and run removes index 0. Both change
	 * it only while holding its own lock, and the same object is the monitor the worker waits on
	 * and newTask notifies.
	 */
	private static ArrayList<Task> allTask = new ArrayList<Task>();
	/**
	 * Registry of live screens that can receive results. Activities add and remove themselves
	 * through the static methods below, and getActivityByName searches it in insertion order. A
	 * screen that never registered, or has already removed itself, gets no callback at all.
	 */
	private static ArrayList<BaseActivity> allActivity = new ArrayList<BaseActivity>();
	private Logger logger = Logger.getLogger("TaskService");
	private Thread t;
	/**
	 * Base URL for every request. It starts empty, so onCreate always fills it from resources, and
	 * it stays empty if reading domain_url throws.
	 */
	private String sDomainUrl = "";
	/**
	 * Message being built by the current doTask call. It is taken again from the handler's pool
	 * for each task and handed to the handler at the end of doTask.
	 */
	private Message message;
	/**
	 * HTTP helper built in onCreate from sDomainUrl and passed to every TaskUtil call, so it must
	 * exist before the worker thread takes its first task.
	 */
	private HttpRequestUtil request;
	
	/**
     * Handler:跟主线程交互
     */
    public Handler handler = new Handler() {
	    // The handler is created without a Looper argument, so it binds to the thread that
	    // constructs the service, which is the main thread. Every branch below and every
	    // getBackData call therefore runs on the UI thread, even though the messages are sent from
	    // the worker. The first switch reads the status in arg1, and each target method then
	    // switches on the task ID in what.
	    @Override  
		public void handleMessage(Message msg) {  
		    super.handleMessage(msg);  
		    // 10000 means data arrived, 10001 that doTask threw or an upload was not accepted,
		    // 10002 that the response carried no data, and 10003 that the server flagged errors.
		    // This class sets arg1 only to those four values, or leaves 0 for an unknown task ID.
		    // 10101, 10004 and 10006 lead to methods that notify no activity, and any other value,
		    // including 0, falls to the default and is dropped.
		    switch (msg.arg1) {
		        case 10000:
			    	successRequest(msg,null);
		            break;
		        case 10001:
		        	faildRequest(msg,null);
		            break;
		        case 10002:
		        	emptyRequest(msg,null);
		            break;
		        case 10003:
		        	interfaceFaildRequest(msg,null);
		            break;
		        case 10004:
		        	noRolesRequest(msg,null);
		            break;
		        case 10101:
		        	 userErrorRequest(msg,null);
		        	 break;
		        case 10006:
		        	 sensitiveRequest(msg,null);
		        	 break;
		        default:  
		        	break;  
		    }  
		}		 
    };
    
    /**
     * Hands a successful result to the screen that owns the task ID. Each case reads msg.getData()
     * and forwards what, arg1 and the unwrapped netData payload, in that order, through
     * RefreshData. The bundle parameter arrives as null from the handler and only serves as a
     * local here. Targets are named by simple class name, so if an activity class is renamed
     * without updating its string here, getActivityByName returns null and the result is quietly
     * lost.
     */
    public void successRequest(Message msg,Bundle bundle)
    {
    	switch(msg.what)
	    {
	       // Each task ID maps to one target activity, but many IDs share a target. The receiving
	       // activity must tell results apart by the first element of its params array, which is
	       // the task ID, because payload types repeat across IDs.
	       case TaskType.TT_USER_LOGIN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("LoginActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_USER_REGISTER:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("RegisteredActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAIN_GROUP:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_USER_REGISTER_CODE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("RegisteredActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	          case TaskType.TT_USER_PWD_CODE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("SetPasswordActivity"), msg.what, msg.arg1, getData(bundle));
	           break;   
	          case TaskType.TT_USER_CHANGE_PWD:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("SetPasswordActivity"), msg.what, msg.arg1, getData(bundle));
	           break;  
	       case TaskType.TT_MAIN_HOME:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAIN_HOME_MAP:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       // The four city tribe-list IDs all go to TribeActivity with the same response type.
	       // Only the task ID tells the screen which city's list it is receiving.
	       case TaskType.TT_MAIN_TRIBE_LIST_BEIJING:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_ZHENGZHOU:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_JINAN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_SHENZHEN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       // TribeInfoActivity receives five kinds of result: the tribe detail, activity forecast
	       // and review lists, hot posts and the join outcome handled further down.
	       case TaskType.TT_MAIN_TRIBE_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_HOT_POST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_COMMENT_ACT_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       // The eight city forecast and review list IDs share ActActivity. Forecast and review
	       // differ only by ID, since doTask fetches both with the same request.
	       case TaskType.TT_ACT_FORECAST_LIST_BEIJING:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_BEIJING:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_ZHENGZHOU:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_ZHENGZHOU:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_JINAN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_JINAN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_SHENZHEN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_SHENZHEN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_STYLE_PERSON_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_STYLE_PERSON_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_PERSON_COMMENT_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       // Praise, join and comment results go back to the detail screen the user acted on, so
	       // each detail activity must handle both its content IDs and these action IDs.
	       case TaskType.TT_ACTINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_JOIN_TRIBE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_SEND_POST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("SendPostActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       // For TT_UPLOAD_PHOTO the payload is the whole UploadAndroidData stored by
	       // setUploadData. It is not an inner data object as setData stores for the other tasks,
	       // so SendPostActivity must read the response type itself.
	       case TaskType.TT_UPLOAD_PHOTO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("SendPostActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_POSTINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_CARDINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CardInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_VIPINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_JOIN_COMMUNITY:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_PERSONINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACTINFO_COMMENT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_POSTINFO_COMMENT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_PERSONINFO_COMMENT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_VIPINFO_COMMENT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_JOIN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_JOIN_COMMUNITY_POST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAIN_STORE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_CARD_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CardActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_CARD_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CardInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_LAND_SHOW_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("LandShowActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_LAND_SHOW_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("LandShowInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_VIP_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_VIP_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_COMMENT_VIP_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAIN_COMMUNITY_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_COMMENT_ACT_FORECAST_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_COMMENT_ACT_REVIEW_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_COMMENT_HOT_POST_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_COMMUNITY_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CommunityActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_COMMUNITY_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_COMMUNITY_HOT_POST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_HOT_POST_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_HOT_POST_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_HOT_POST_COMMENT_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAIN_SERVICE_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       // TT_MAIN_SERVICE_BASE has a case here but none in faildRequest, emptyRequest or
	       // interfaceFaildRequest. MainActivity therefore hears about this task only when data
	       // arrives.
	       case TaskType.TT_MAIN_SERVICE_BASE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAIN_SERVICE_BASE_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ImagePreviewActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       // TT_CHECK_VERSION reaches no activity; its payload is shown as a dialog by
	       // checkVersion. netData must hold a VersionBean for this cast, otherwise it throws
	       // ClassCastException on the main thread. A null payload is passed on, and checkVersion
	       // ignores it.
	       case TaskType.TT_CHECK_VERSION:
			   VersionBean bean=(VersionBean) getData(msg.getData());
			   checkVersion(bean);
	           break;
	       // The head-image upload payload is the whole UploadHeadBean stored by setUploadHead,
	       // delivered to UserInfoActivity.
	       case TaskType.TT_UPLOAD_PHOTO_HEAD:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("UserInfoActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ORDER_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("OrderActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MESSAGE_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MessageCenterActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_CONSUME_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CheckListActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_EXCHANGE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ReplacementDetailActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       // TT_CHECK_VERSION_ABOUT makes the same version request as TT_CHECK_VERSION. Here the
	       // result goes to AboutActivity as ordinary data and shows no dialog.
	       case TaskType.TT_CHECK_VERSION_ABOUT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("AboutActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       // These IDs without a city suffix, and the _NEW list IDs below, all target
	       // MainActivity. That screen is the receiver for many different result types and must
	       // branch on the task ID.
	       case TaskType.TT_MAIN_TRIBE_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_STYLE_PERSON_LIST_NEW:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_MAP:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MapActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_CARD_LIST_NEW:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       case TaskType.TT_COMMUNITY_LIST_NEW:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1, getData(bundle));
	           break;
	       default:
	    }
    }
    
    /**
     * Reports status 10001 with only the task ID and status, so getBackData receives a two-element
     * array and no payload. 10001 comes either from run's catch block after doTask threw, or from
     * the upload branches when the server's state is not SUCCESS. The routing mirrors
     * successRequest, except that TT_CHECK_VERSION and TT_MAIN_SERVICE_BASE have no case, so their
     * failures reach no screen.
     */
    public void faildRequest(Message msg,Bundle bundle)
    {
    	switch(msg.what)
	    {
	       // The two upload IDs appear here and in successRequest only, since doTask gives them no
	       // status other than 10000 or 10001.
	       case TaskType.TT_UPLOAD_PHOTO:
	           RefreshData(getActivityByName("SendPostActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_UPLOAD_PHOTO_HEAD:
	           RefreshData(getActivityByName("UserInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_USER_LOGIN:
	           RefreshData(getActivityByName("LoginActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_USER_REGISTER:
	           RefreshData(getActivityByName("RegisteredActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_GROUP:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_USER_REGISTER_CODE:
	           RefreshData(getActivityByName("RegisteredActivity"), msg.what, msg.arg1);
	           break;
	          case TaskType.TT_USER_PWD_CODE:
	           RefreshData(getActivityByName("SetPasswordActivity"), msg.what, msg.arg1);
	           break;   
	          case TaskType.TT_USER_CHANGE_PWD:
	           RefreshData(getActivityByName("SetPasswordActivity"), msg.what, msg.arg1);
	           break;  
	       case TaskType.TT_MAIN_HOME:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_HOME_MAP:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_BEIJING:
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_ZHENGZHOU:
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_JINAN:
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_SHENZHEN:
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_INFO:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_HOT_POST:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_INFO:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_ACT_LIST:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_BEIJING:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_BEIJING:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_ZHENGZHOU:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_ZHENGZHOU:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_JINAN:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_JINAN:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_SHENZHEN:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_SHENZHEN:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_STYLE_PERSON_LIST:
	           RefreshData(getActivityByName("StylePersonActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_STYLE_PERSON_INFO:
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_PERSON_COMMENT_LIST:
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACTINFO_PRAISE:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_JOIN_TRIBE:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_SEND_POST:
	           RefreshData(getActivityByName("SendPostActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_POSTINFO_PRAISE:
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CARDINFO_PRAISE:
	           RefreshData(getActivityByName("CardInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_VIPINFO_PRAISE:
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_JOIN_COMMUNITY:
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_PERSONINFO_PRAISE:
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACTINFO_COMMENT:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_POSTINFO_COMMENT:
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_PERSONINFO_COMMENT:
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_VIPINFO_COMMENT:
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_JOIN:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_JOIN_COMMUNITY_POST:
	           RefreshData(getActivityByName("PostActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_STORE:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CARD_LIST:
	           RefreshData(getActivityByName("CardActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CARD_INFO:
	           RefreshData(getActivityByName("CardInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_LAND_SHOW_LIST:
	           RefreshData(getActivityByName("LandShowActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_LAND_SHOW_INFO:
	           RefreshData(getActivityByName("LandShowInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_VIP_LIST:
	           RefreshData(getActivityByName("VipActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_VIP_INFO:
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_VIP_LIST:
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_COMMUNITY_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_ACT_FORECAST_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_ACT_REVIEW_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_HOT_POST_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMUNITY_LIST:
	           RefreshData(getActivityByName("CommunityActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMUNITY_INFO:
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMUNITY_HOT_POST:
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_HOT_POST_LIST:
	           RefreshData(getActivityByName("PostActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_HOT_POST_INFO:
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_HOT_POST_COMMENT_LIST:
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_SERVICE_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_SERVICE_BASE_INFO:
	           RefreshData(getActivityByName("ImagePreviewActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ORDER_LIST:
	           RefreshData(getActivityByName("OrderActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MESSAGE_LIST:
	           RefreshData(getActivityByName("MessageCenterActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CONSUME_LIST:
	           RefreshData(getActivityByName("CheckListActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_EXCHANGE:
	           RefreshData(getActivityByName("ReplacementDetailActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CHECK_VERSION_ABOUT:
	           RefreshData(getActivityByName("AboutActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_STYLE_PERSON_LIST_NEW:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAP:
	           RefreshData(getActivityByName("MapActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CARD_LIST_NEW:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMUNITY_LIST_NEW:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       default:
	    }
    }
    
    /**
     * Handles status 10002: the response parsed without errors but its data was null, or the
     * TaskUtil call returned null. As in faildRequest, the screen gets only the task ID and
     * status. It can tell an empty result from a failure only by the status value in the second
     * element.
     */
    public void emptyRequest(Message msg, Bundle bundle){
    	switch(msg.what)
	    {
	       // The upload IDs are absent here because doTask never gives an upload 10002.
	       // TT_MAIN_SERVICE_BASE and TT_CHECK_VERSION are also absent, so an empty result for
	       // them notifies nobody.
	       case TaskType.TT_USER_LOGIN:
	           RefreshData(getActivityByName("LoginActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_USER_REGISTER:
	           RefreshData(getActivityByName("RegisteredActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_GROUP:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_USER_REGISTER_CODE:
	           RefreshData(getActivityByName("RegisteredActivity"), msg.what, msg.arg1);
	           break;
	          case TaskType.TT_USER_PWD_CODE:
	           RefreshData(getActivityByName("SetPasswordActivity"), msg.what, msg.arg1);
	           break;   
	          case TaskType.TT_USER_CHANGE_PWD:
	           RefreshData(getActivityByName("SetPasswordActivity"), msg.what, msg.arg1);
	           break;  
	       case TaskType.TT_MAIN_HOME:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_HOME_MAP:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_BEIJING:
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_ZHENGZHOU:
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_JINAN:
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_SHENZHEN:
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_INFO:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_HOT_POST:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_INFO:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_ACT_LIST:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_BEIJING:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_BEIJING:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_ZHENGZHOU:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_ZHENGZHOU:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_JINAN:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_JINAN:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_SHENZHEN:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_SHENZHEN:
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_STYLE_PERSON_LIST:
	           RefreshData(getActivityByName("StylePersonActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_STYLE_PERSON_INFO:
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_PERSON_COMMENT_LIST:
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACTINFO_PRAISE:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_JOIN_TRIBE:
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_SEND_POST:
	           RefreshData(getActivityByName("SendPostActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_POSTINFO_PRAISE:
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CARDINFO_PRAISE:
	           RefreshData(getActivityByName("CardInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_VIPINFO_PRAISE:
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_JOIN_COMMUNITY:
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_PERSONINFO_PRAISE:
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACTINFO_COMMENT:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_POSTINFO_COMMENT:
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_PERSONINFO_COMMENT:
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_VIPINFO_COMMENT:
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_JOIN:
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_JOIN_COMMUNITY_POST:
	           RefreshData(getActivityByName("PostActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_STORE:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CARD_LIST:
	           RefreshData(getActivityByName("CardActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CARD_INFO:
	           RefreshData(getActivityByName("CardInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_LAND_SHOW_LIST:
	           RefreshData(getActivityByName("LandShowActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_LAND_SHOW_INFO:
	           RefreshData(getActivityByName("LandShowInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_VIP_LIST:
	           RefreshData(getActivityByName("VipActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_VIP_INFO:
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_VIP_LIST:
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_COMMUNITY_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_ACT_FORECAST_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_ACT_REVIEW_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMENT_HOT_POST_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMUNITY_LIST:
	           RefreshData(getActivityByName("CommunityActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMUNITY_INFO:
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMUNITY_HOT_POST:
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_HOT_POST_LIST:
	           RefreshData(getActivityByName("PostActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_HOT_POST_INFO:
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_HOT_POST_COMMENT_LIST:
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_SERVICE_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_SERVICE_BASE_INFO:
	           RefreshData(getActivityByName("ImagePreviewActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ORDER_LIST:
	           RefreshData(getActivityByName("OrderActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MESSAGE_LIST:
	           RefreshData(getActivityByName("MessageCenterActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CONSUME_LIST:
	           RefreshData(getActivityByName("CheckListActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_EXCHANGE:
	           RefreshData(getActivityByName("ReplacementDetailActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CHECK_VERSION_ABOUT:
	           RefreshData(getActivityByName("AboutActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_STYLE_PERSON_LIST_NEW:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_MAP:
	           RefreshData(getActivityByName("MapActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_CARD_LIST_NEW:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_COMMUNITY_LIST_NEW:
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1);
	           break;
	       default:
	    }
    }
    
    /**
     * Handles status 10003, meaning the server marked the response as having errors. In addition
     * to ID and status, the screen gets the server's message, which getErrorMessage reads back
     * from the errorMsg key. That message can be null, so receivers must allow for a three-element
     * array whose last element is null.
     */
    public void interfaceFaildRequest(Message msg, Bundle bundle){
    	switch(msg.what)
	    {
	       case TaskType.TT_USER_LOGIN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("LoginActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_USER_REGISTER:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("RegisteredActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_GROUP:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_USER_REGISTER_CODE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("RegisteredActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_USER_PWD_CODE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("SetPasswordActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;   
	       case TaskType.TT_USER_CHANGE_PWD:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("SetPasswordActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;  
	       case TaskType.TT_MAIN_HOME:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_HOME_MAP:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_BEIJING:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_ZHENGZHOU:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_JINAN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST_SHENZHEN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_TRIBE_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_HOT_POST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_COMMENT_ACT_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_BEIJING:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_BEIJING:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_ZHENGZHOU:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_ZHENGZHOU:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_JINAN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_JINAN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST_SHENZHEN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST_SHENZHEN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_STYLE_PERSON_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_STYLE_PERSON_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_PERSON_COMMENT_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACTINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_JOIN_TRIBE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("TribeInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       // TT_SEND_POST is the one case that leaves out the error text. SendPostActivity
	       // receives only the ID and 10003, the same shape as a plain failure, so it cannot show
	       // the server's message.
	       case TaskType.TT_SEND_POST:
	           bundle = msg.getData();
	           RefreshData(getActivityByName("SendPostActivity"), msg.what, msg.arg1);
	           break;
	       case TaskType.TT_POSTINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_CARDINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CardInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_VIPINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_JOIN_COMMUNITY:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_PERSONINFO_PRAISE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACTINFO_COMMENT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_POSTINFO_COMMENT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_PERSONINFO_COMMENT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("StylePersonInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_VIPINFO_COMMENT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_JOIN:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ActInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_JOIN_COMMUNITY_POST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_STORE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_CARD_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CardActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_CARD_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CardInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_LAND_SHOW_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("LandShowActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_LAND_SHOW_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("LandShowInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_VIP_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_VIP_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_COMMENT_VIP_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("VipInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_COMMUNITY_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_COMMENT_ACT_FORECAST_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_COMMENT_ACT_REVIEW_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_COMMENT_HOT_POST_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_COMMUNITY_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CommunityActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_COMMUNITY_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_COMMUNITY_HOT_POST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CommunityInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_HOT_POST_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_HOT_POST_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_HOT_POST_COMMENT_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("PostInfoActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_SERVICE_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_SERVICE_BASE_INFO:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ImagePreviewActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ORDER_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("OrderActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MESSAGE_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MessageCenterActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_CONSUME_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("CheckListActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_EXCHANGE:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("ReplacementDetailActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_CHECK_VERSION_ABOUT:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("AboutActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_FORECAST_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_ACT_REVIEW_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAIN_TRIBE_LIST:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_STYLE_PERSON_LIST_NEW:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_MAP:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MapActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_CARD_LIST_NEW:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       case TaskType.TT_COMMUNITY_LIST_NEW:
			   bundle = msg.getData();
	           RefreshData(getActivityByName("MainActivity"), msg.what, msg.arg1,getErrorMessage(bundle));
	           break;
	       default:
	    }
    }
    
    /**
     * Status 10101 lands here. The switch has only a default, so no activity is notified and the
     * result ends with this call. The same holds for noRolesRequest with 10004 and
     * sensitiveRequest with 10006.
     */
    public void userErrorRequest(Message msg, Bundle bundle){
    	switch(msg.what)
	    {
	       default:
	    }
    }
    
    public void noRolesRequest(Message msg, Bundle bundle){
    	switch(msg.what)
	    {
	       default:
	    }
    }
    
    public void sensitiveRequest(Message msg, Bundle bundle){
    	switch(msg.what)
	    {
	       default:
	    }
    }
    
    /**
     * Runs one task on the worker thread and posts its outcome to the handler. Each case calls the
     * TaskUtil request for the ID, using the shared request helper and the task's params, and then
     * setData fills arg1 and the payload. Exceptions from TaskUtil or from a null response escape
     * to run, which sends its own 10001 message for the task ID; the message built here is then
     * never sent.
     */
    private void doTask(Task curTask) throws Exception{
    	// obtainMessage takes a pooled Message whose target is this handler and whose arg1 is 0,
    	// so an ID with no case still produces a valid message that the handler ignores.
    	message = handler.obtainMessage();
    	// what is set before the switch so that every path, including an unknown ID, reports under
    	// the task's own ID. The handler's routing depends on it.
    	message.what = curTask.getTaskID();
    	// bundle is always null here. setData and the upload helpers create their own Bundle when
    	// needed, so this variable only hands them a null.
    	Bundle bundle = null;
        switch (curTask.getTaskID()) {  
	        case TaskType.TT_USER_LOGIN:
	        	LoginUserAndroidData userData= TaskUtil.doLogin(request,curTask.getTaskParam());
	        	// This arg1 is provisional. setData assigns arg1 in every one of its branches, so
	        	// the status the handler switches on is 10000, 10002 or 10003 as decided by
	        	// setData, not the server's return code. The same holds for every case that calls
	        	// setData.
	        	message.arg1 = userData.getRtnCode();
				setData(userData,message,bundle);
	            break;  
	        case TaskType.TT_USER_REGISTER:
	        	RegisterAndroidData registerData = TaskUtil.doRegister(request,curTask.getTaskParam());
	        	message.arg1 = registerData.getRtnCode();
				setData(registerData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_GROUP:
				GroupAndroidData groupData = TaskUtil.doMainGroup(request,curTask.getTaskParam());
				message.arg1 = groupData.getRtnCode();
				setData(groupData,message,bundle);
	        	break;
	        case TaskType.TT_USER_REGISTER_CODE:
	        	CodeAndroidData registerCodeData = TaskUtil.doRegisterCode(request,curTask.getTaskParam());
	        	message.arg1 = registerCodeData.getRtnCode();
				setData(registerCodeData,message,bundle);
	        	break;
	        // The password-code task calls the same doRegisterCode request as registration. The
	        // two differ only in the task's params and in the screen the handler picks by ID.
	        case TaskType.TT_USER_PWD_CODE:
	        	CodeAndroidData pwdCodeData = TaskUtil.doRegisterCode(request,curTask.getTaskParam());
	        	message.arg1 = pwdCodeData.getRtnCode();
				setData(pwdCodeData,message,bundle);
	        	break;
	        case TaskType.TT_USER_CHANGE_PWD:
	        	ChangePWDAndroidData ChangePWDData = TaskUtil.doChangePWD(request,curTask.getTaskParam());
	        	message.arg1 = ChangePWDData.getRtnCode();
				setData(ChangePWDData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_HOME:
	        	HomeAndroidData homeData = TaskUtil.doMainHome(request,curTask.getTaskParam());
	        	message.arg1 = homeData.getRtnCode();
				setData(homeData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_HOME_MAP:
	        	HomeMapAndroidData homeMapData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = homeMapData.getRtnCode();
				setData(homeMapData,message,bundle);
	        	break;
	        // All four city variants call doMainTribeList with the same helper. Whatever selects
	        // the city must therefore travel in getTaskParam, and the ID only decides routing on
	        // the way back.
	        case TaskType.TT_MAIN_TRIBE_LIST_BEIJING:
	        	TribeAndroidData bjTribeData = TaskUtil.doMainTribeList(request,curTask.getTaskParam());
	        	message.arg1 = bjTribeData.getRtnCode();
				setData(bjTribeData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_TRIBE_LIST_ZHENGZHOU:
	        	TribeAndroidData zzTribeData = TaskUtil.doMainTribeList(request,curTask.getTaskParam());
	        	message.arg1 = zzTribeData.getRtnCode();
				setData(zzTribeData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_TRIBE_LIST_JINAN:
	        	TribeAndroidData jnTribeData = TaskUtil.doMainTribeList(request,curTask.getTaskParam());
	        	message.arg1 = jnTribeData.getRtnCode();
				setData(jnTribeData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_TRIBE_LIST_SHENZHEN:
	        	TribeAndroidData szTribeData = TaskUtil.doMainTribeList(request,curTask.getTaskParam());
	        	message.arg1 = szTribeData.getRtnCode();
				setData(szTribeData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_TRIBE_INFO:
	        	TribeInfoAndroidData tribeInfoData = TaskUtil.doMainTribeInfo(request,curTask.getTaskParam());
	        	message.arg1 = tribeInfoData.getRtnCode();
				setData(tribeInfoData,message,bundle);
	        	break;
	        // Activity forecast and review reuse doMainHomeMap and its HomeMapAndroidData
	        // response. TT_MAIN_HOME_MAP, the eight city list IDs below and the unsuffixed
	        // forecast and review list IDs do the same.
	        case TaskType.TT_ACT_FORECAST:
	        	HomeMapAndroidData foreCasetData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = foreCasetData.getRtnCode();
				setData(foreCasetData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_REVIEW:
	        	HomeMapAndroidData actReviewData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = actReviewData.getRtnCode();
				setData(actReviewData,message,bundle);
	        	break;
	        case TaskType.TT_HOT_POST:
	        	PostAndroidData postData = TaskUtil.doHotPost(request,curTask.getTaskParam());
	        	message.arg1 = postData.getRtnCode();
				setData(postData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_INFO:
	        	ActAndroidData actData = TaskUtil.doActInfo(request,curTask.getTaskParam());
	        	message.arg1 = actData.getRtnCode();
				setData(actData,message,bundle);
	        	break;
	        // Act, person, VIP and post comment lists all use doCommentList and return
	        // CommentAndroidData. Only the task ID separates them.
	        case TaskType.TT_COMMENT_ACT_LIST:
	        	CommentAndroidData actCommentData = TaskUtil.doCommentList(request,curTask.getTaskParam());
	        	message.arg1 = actCommentData.getRtnCode();
				setData(actCommentData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_FORECAST_LIST_BEIJING:
	        	HomeMapAndroidData bjForeCasetListData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = bjForeCasetListData.getRtnCode();
				setData(bjForeCasetListData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_REVIEW_LIST_BEIJING:
	        	HomeMapAndroidData bjActReviewListData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = bjActReviewListData.getRtnCode();
				setData(bjActReviewListData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_FORECAST_LIST_ZHENGZHOU:
	        	HomeMapAndroidData zzForeCasetListData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = zzForeCasetListData.getRtnCode();
				setData(zzForeCasetListData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_REVIEW_LIST_ZHENGZHOU:
	        	HomeMapAndroidData zzActReviewListData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = zzActReviewListData.getRtnCode();
				setData(zzActReviewListData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_FORECAST_LIST_JINAN:
	        	HomeMapAndroidData jnForeCasetListData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = jnForeCasetListData.getRtnCode();
				setData(jnForeCasetListData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_REVIEW_LIST_JINAN:
	        	HomeMapAndroidData jnActReviewListData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = jnActReviewListData.getRtnCode();
				setData(jnActReviewListData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_FORECAST_LIST_SHENZHEN:
	        	HomeMapAndroidData szForeCasetListData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = szForeCasetListData.getRtnCode();
				setData(szForeCasetListData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_REVIEW_LIST_SHENZHEN:
	        	HomeMapAndroidData szActReviewListData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = szActReviewListData.getRtnCode();
				setData(szActReviewListData,message,bundle);
	        	break;
	        case TaskType.TT_STYLE_PERSON_LIST:
	        	StylePersonAndroidData stylePersonListData = TaskUtil.doStylePersonList(request,curTask.getTaskParam());
	        	message.arg1 = stylePersonListData.getRtnCode();
				setData(stylePersonListData,message,bundle);
	        	break;
	        case TaskType.TT_STYLE_PERSON_INFO:
	        	StylePersonInfoAndroidData personInfoData = TaskUtil.doStylePersonInfo(request,curTask.getTaskParam());
	        	message.arg1 = personInfoData.getRtnCode();
				setData(personInfoData,message,bundle);
	        	break;
	        case TaskType.TT_PERSON_COMMENT_LIST:
	        	CommentAndroidData personCommentData = TaskUtil.doCommentList(request,curTask.getTaskParam());
	        	message.arg1 = personCommentData.getRtnCode();
				setData(personCommentData,message,bundle);
	        	break;
	        // The praise IDs for act, post, card, VIP and person all call doHitPraise. What is
	        // being praised comes from the params, and the ID picks the detail screen for the
	        // reply.
	        case TaskType.TT_ACTINFO_PRAISE:
	        	PraiseAndroidData actPraiseData = TaskUtil.doHitPraise(request,curTask.getTaskParam());
	        	message.arg1 = actPraiseData.getRtnCode();
				setData(actPraiseData,message,bundle);
	        	break;
	        case TaskType.TT_JOIN_TRIBE:
	        	TribeAndroidData joinTribe = TaskUtil.doJoinTribe(request,curTask.getTaskParam());
	        	message.arg1 = joinTribe.getRtnCode();
				setData(joinTribe,message,bundle);
	        	break;
	        case TaskType.TT_SEND_POST:
	        	SendPostAndroidData sendPost = TaskUtil.doSendPost(request,curTask.getTaskParam());
	        	message.arg1 = sendPost.getRtnCode();
				setData(sendPost,message,bundle);
	          	break;
	          // Uploads are judged by the response's state string instead of by setData. A
	          // case-insensitive match with SUCCESS gives 10000 and stores the whole response;
	          // anything else gives 10001 with no payload. If the response or its state is null,
	          // this line throws, and run reports 10001 for the task instead.
	          case TaskType.TT_UPLOAD_PHOTO:
	        	  UploadAndroidData uploadAndroidData = TaskUtil.doUploadPhoto(request,curTask.getTaskParam(), curTask.getFiles());
	        	  if(uploadAndroidData.getState().equalsIgnoreCase("SUCCESS")) {
	        		  message.arg1 = 10000;
	        		  setUploadData(uploadAndroidData,message,bundle);
	        	  }else{
	        		  message.arg1 = 10001;
	        	  }
	        	break;
	        case TaskType.TT_POSTINFO_PRAISE:
	        	PraiseAndroidData postPraiseData = TaskUtil.doHitPraise(request,curTask.getTaskParam());
	        	message.arg1 = postPraiseData.getRtnCode();
				setData(postPraiseData,message,bundle);
	        	break;
	        case TaskType.TT_CARDINFO_PRAISE:
	        	PraiseAndroidData cardPraiseData = TaskUtil.doHitPraise(request,curTask.getTaskParam());
	        	message.arg1 = cardPraiseData.getRtnCode();
				setData(cardPraiseData,message,bundle);
	        	break;
	        case TaskType.TT_VIPINFO_PRAISE:
	        	PraiseAndroidData vipPraiseData = TaskUtil.doHitPraise(request,curTask.getTaskParam());
	        	message.arg1 = vipPraiseData.getRtnCode();
				setData(vipPraiseData,message,bundle);
	        	break;
	        case TaskType.TT_JOIN_COMMUNITY:
	        	JoinCommunityAndroidData joinCommunity = TaskUtil.doJoinCommunity(request,curTask.getTaskParam());
	        	message.arg1 = joinCommunity.getRtnCode();
				setData(joinCommunity,message,bundle);
	        	break;
	        case TaskType.TT_PERSONINFO_PRAISE:
	        	PraiseAndroidData personPraiseData = TaskUtil.doHitPraise(request,curTask.getTaskParam());
	        	message.arg1 = personPraiseData.getRtnCode();
				setData(personPraiseData,message,bundle);
	        	break;
	        // The four comment-sending IDs all call doSendComment. They differ only in params and
	        // target screen.
	        case TaskType.TT_ACTINFO_COMMENT:
	        	SendCommentAndroidData actInfoSendComment = TaskUtil.doSendComment(request,curTask.getTaskParam());
	        	message.arg1 = actInfoSendComment.getRtnCode();
				setData(actInfoSendComment,message,bundle);
		    	break;
	        case TaskType.TT_POSTINFO_COMMENT:
	        	SendCommentAndroidData postInfoSendComment = TaskUtil.doSendComment(request,curTask.getTaskParam());
	        	message.arg1 = postInfoSendComment.getRtnCode();
				setData(postInfoSendComment,message,bundle);
				break;
	        case TaskType.TT_PERSONINFO_COMMENT:
	        	SendCommentAndroidData personInfoSendComment = TaskUtil.doSendComment(request,curTask.getTaskParam());
	        	message.arg1 = personInfoSendComment.getRtnCode();
				setData(personInfoSendComment,message,bundle);
	        	break;
	        case TaskType.TT_VIPINFO_COMMENT:
	        	SendCommentAndroidData vipInfoSendComment = TaskUtil.doSendComment(request,curTask.getTaskParam());
	        	message.arg1 = vipInfoSendComment.getRtnCode();
				setData(vipInfoSendComment,message,bundle);
	        	break;
	        case TaskType.TT_ACT_JOIN:
	        	JoinActAndroidData joinAct = TaskUtil.doJoinAct(request,curTask.getTaskParam());
	        	message.arg1 = joinAct.getRtnCode();
				setData(joinAct,message,bundle);
	        	break;
	        case TaskType.TT_JOIN_COMMUNITY_POST:
	        	// Joining from the post list uses the same doJoinCommunity request as
	        	// TT_JOIN_COMMUNITY. The result goes to PostActivity instead of
	        	// CommunityInfoActivity.
	        	JoinCommunityAndroidData joinCommunityPost = TaskUtil.doJoinCommunity(request,curTask.getTaskParam());
	        	message.arg1 = joinCommunityPost.getRtnCode();
				setData(joinCommunityPost,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_STORE:
	        	// Store, community main and service list tasks all reuse doMainHome and its
	        	// HomeAndroidData response. TT_MAIN_HOME does the same.
	        	HomeAndroidData storeData = TaskUtil.doMainHome(request,curTask.getTaskParam());
	        	message.arg1 = storeData.getRtnCode();
				setData(storeData,message,bundle);
	        	break;
	        case TaskType.TT_CARD_LIST:
	        	CardAndroidData cardData = TaskUtil.doCardList(request,curTask.getTaskParam());
	        	message.arg1 = cardData.getRtnCode();
				setData(cardData,message,bundle);
	        	break;
	        case TaskType.TT_CARD_INFO:
	        	CardInfoAndroidData cardInfoData = TaskUtil.doCardInfo(request,curTask.getTaskParam());
	        	message.arg1 = cardInfoData.getRtnCode();
				setData(cardInfoData,message,bundle);
	        	break;
	        case TaskType.TT_LAND_SHOW_LIST:
	        	LandShowAndroidData landShowData = TaskUtil.doLandShowList(request,curTask.getTaskParam());
	        	message.arg1 = landShowData.getRtnCode();
				setData(landShowData,message,bundle);
	        	break;
	        case TaskType.TT_LAND_SHOW_INFO:
	        	LandShowInfoAndroidData landShowInfoData = TaskUtil.doLandShowInfo(request,curTask.getTaskParam());
	        	message.arg1 = landShowInfoData.getRtnCode();
				setData(landShowInfoData,message,bundle);
	        	break;
	        case TaskType.TT_VIP_LIST:
	        	VipAndroidData vipData = TaskUtil.doVipList(request,curTask.getTaskParam());
	        	message.arg1 = vipData.getRtnCode();
				setData(vipData,message,bundle);
	        	break;
	        case TaskType.TT_VIP_INFO:
	        	VipInfoAndroidData vipinfoData = TaskUtil.doVipInfo(request,curTask.getTaskParam());
	        	message.arg1 = vipinfoData.getRtnCode();
				setData(vipinfoData,message,bundle);
	        	break;
	        case TaskType.TT_COMMENT_VIP_LIST:
	        	CommentAndroidData vipCommentData = TaskUtil.doCommentList(request,curTask.getTaskParam());
	        	message.arg1 = vipCommentData.getRtnCode();
				setData(vipCommentData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_COMMUNITY_LIST:
	        	HomeAndroidData communityMainData = TaskUtil.doMainHome(request,curTask.getTaskParam());
	        	message.arg1 = communityMainData.getRtnCode();
				setData(communityMainData,message,bundle);
	        	break;
	        case TaskType.TT_COMMENT_ACT_FORECAST_LIST:
	        	// The comment forecast, review and hot-post list IDs, as well as the community
	        	// hot-post and hot-post list IDs, all fetch through doHotPost and return
	        	// PostAndroidData.
	        	PostAndroidData comActForeData = TaskUtil.doHotPost(request,curTask.getTaskParam());
	        	message.arg1 = comActForeData.getRtnCode();
				setData(comActForeData,message,bundle);
	        	break;
	        case TaskType.TT_COMMENT_ACT_REVIEW_LIST:
	        	PostAndroidData comActRevData = TaskUtil.doHotPost(request,curTask.getTaskParam());
	        	message.arg1 = comActRevData.getRtnCode();
				setData(comActRevData,message,bundle);
	        	break;
	        case TaskType.TT_COMMENT_HOT_POST_LIST:
	        	PostAndroidData comHotPostData = TaskUtil.doHotPost(request,curTask.getTaskParam());
	        	message.arg1 = comHotPostData.getRtnCode();
				setData(comHotPostData,message,bundle);
	        	break;
	        case TaskType.TT_COMMUNITY_LIST:
	        	CommunityAndroidData communityData = TaskUtil.doCommunityList(request,curTask.getTaskParam());
	        	message.arg1 = communityData.getRtnCode();
				setData(communityData,message,bundle);
	        	break;
	        case TaskType.TT_COMMUNITY_INFO:
	        	CommunityInfoAndroidData communityInfoData = TaskUtil.doCommunityInfo(request,curTask.getTaskParam());
	        	message.arg1 = communityInfoData.getRtnCode();
				setData(communityInfoData,message,bundle);
	        	break;
	        case TaskType.TT_COMMUNITY_HOT_POST:
	        	PostAndroidData comHotPost = TaskUtil.doHotPost(request,curTask.getTaskParam());
	        	message.arg1 = comHotPost.getRtnCode();
				setData(comHotPost,message,bundle);
				break;
	        case TaskType.TT_HOT_POST_LIST:
	        	PostAndroidData hotPostData = TaskUtil.doHotPost(request,curTask.getTaskParam());
	        	message.arg1 = hotPostData.getRtnCode();
				setData(hotPostData,message,bundle);
	        	break;
	        case TaskType.TT_HOT_POST_INFO:
	        	PostInfoAndroidData hotPostInfoData = TaskUtil.doHotPostInfo(request,curTask.getTaskParam());
	        	message.arg1 = hotPostInfoData.getRtnCode();
				setData(hotPostInfoData,message,bundle);
	        	break;
	        case TaskType.TT_HOT_POST_COMMENT_LIST:
	        	CommentAndroidData postCommentData = TaskUtil.doCommentList(request,curTask.getTaskParam());
	        	message.arg1 = postCommentData.getRtnCode();
				setData(postCommentData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_SERVICE_LIST:
	        	HomeAndroidData serviceData = TaskUtil.doMainHome(request,curTask.getTaskParam());
	        	message.arg1 = serviceData.getRtnCode();
				setData(serviceData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_SERVICE_BASE:
	        	BaseAndroidData baseAndroidData = TaskUtil.doServiceBasePost(request,curTask.getTaskParam());
	        	message.arg1 = baseAndroidData.getRtnCode();
				setData(baseAndroidData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_SERVICE_BASE_INFO:
	        	BaseInfoAndroidData baseInfoAndroidData = TaskUtil.doBaseInfo(request,curTask.getTaskParam());
	        	message.arg1 = baseInfoAndroidData.getRtnCode();
				setData(baseInfoAndroidData,message,bundle);
	        	break;
	        case TaskType.TT_CHECK_VERSION:
	        	// The version check goes through setData like the other tasks. Its inner data
	        	// object becomes the VersionBean that successRequest casts.
	        	VersionAndroidData versionAndroidData = TaskUtil.doCheckVersion(request,curTask.getTaskParam());
	        	message.arg1 = versionAndroidData.getRtnCode();
				setData(versionAndroidData,message,bundle);
	        	break;
	        case TaskType.TT_UPLOAD_PHOTO_HEAD:
	        	// The head-image upload follows the same SUCCESS check as TT_UPLOAD_PHOTO, but
	        	// uses doUploadHead and stores an UploadHeadBean.
	        	UploadHeadBean uploadData = TaskUtil.doUploadHead(request,curTask.getTaskParam(),curTask.getFiles());
	        	if(uploadData.getState().equalsIgnoreCase("SUCCESS")) {
	        		message.arg1 = 10000;
	        		setUploadHead(uploadData,message,bundle);
	        	}else{
	        		message.arg1 = 10001;
	        	}
	        	break;
	        case TaskType.TT_ORDER_LIST:
	        	OrderAndroidData orderData = TaskUtil.doOrderList(request,curTask.getTaskParam());
	        	message.arg1 = orderData.getRtnCode();
				setData(orderData,message,bundle);
	        	break;
	        case TaskType.TT_MESSAGE_LIST:
	        	MessageAndroidData messageData = TaskUtil.doMessageList(request,curTask.getTaskParam());
	        	message.arg1 = messageData.getRtnCode();
				setData(messageData,message,bundle);
	        	break;
	        case TaskType.TT_CONSUME_LIST:
	        	CheckAndroidData checkData = TaskUtil.doCheckList(request,curTask.getTaskParam());
	        	message.arg1 = checkData.getRtnCode();
				setData(checkData,message,bundle);
	        	break;
	        case TaskType.TT_EXCHANGE:
	        	ExchangeAndroidData exchangeData = TaskUtil.doExchange(request,curTask.getTaskParam());
	        	message.arg1 = exchangeData.getRtnCode();
				setData(exchangeData,message,bundle);
	        	break;
	        case TaskType.TT_CHECK_VERSION_ABOUT:
	        	VersionAndroidData versionData = TaskUtil.doCheckVersion(request,curTask.getTaskParam());
	        	message.arg1 = versionData.getRtnCode();
				setData(versionData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_FORECAST_LIST:
	        	HomeMapAndroidData forecastData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = forecastData.getRtnCode();
				setData(forecastData,message,bundle);
	        	break;
	        case TaskType.TT_ACT_REVIEW_LIST:
	        	HomeMapAndroidData reviewData = TaskUtil.doMainHomeMap(request,curTask.getTaskParam());
	        	message.arg1 = reviewData.getRtnCode();
				setData(reviewData,message,bundle);
	        	break;
	        case TaskType.TT_MAIN_TRIBE_LIST:
	        	TribeAndroidData tribeData = TaskUtil.doMainTribeList(request,curTask.getTaskParam());
	        	message.arg1 = tribeData.getRtnCode();
				setData(tribeData,message,bundle);
	        	break;
	        case TaskType.TT_STYLE_PERSON_LIST_NEW:
	        	StylePersonAndroidData stylePersonData = TaskUtil.doStylePersonList(request,curTask.getTaskParam());
	        	message.arg1 = stylePersonData.getRtnCode();
				setData(stylePersonData,message,bundle);
	        	break;
	        case TaskType.TT_MAP:
	        	MapAndroidData mapAndroidData = TaskUtil.doMapList(request,curTask.getTaskParam());
	        	message.arg1 = mapAndroidData.getRtnCode();
				setData(mapAndroidData,message,bundle);
	        	break;
	        case TaskType.TT_CARD_LIST_NEW:
	        	CardAndroidData cardDatanew = TaskUtil.doCardList(request,curTask.getTaskParam());
	        	message.arg1 = cardDatanew.getRtnCode();
				setData(cardDatanew,message,bundle);
	        	break;
	        case TaskType.TT_COMMUNITY_LIST_NEW:
	        	CommunityAndroidData communityDataNew = TaskUtil.doCommunityList(request,curTask.getTaskParam());
	        	message.arg1 = communityDataNew.getRtnCode();
				setData(communityDataNew,message,bundle);
	        	break;
            // An unlisted ID falls through with arg1 still 0 from the pooled message, and the
            // handler drops it.
            default:  
        }  
        // sendMessage queues the message for the main thread and returns at once. The worker goes
        // on to the next task without waiting for the screen to process this one.
        handler.sendMessage(message);
    }
    
    /**
     * Turns a parsed response into a status and a payload. With null data the status is 10002 and
     * the Bundle is null. With getHasErrors true it is 10003, with the server message under
     * errorMsg. With no errors and a non-null getData it is 10000, with that inner object under
     * netData. With no errors and a null getData it is 10002 with an empty Bundle.
     */
    private void setData(AbstractAndroidResponse<?> data,Message message,Bundle bundle){
		if(data != null){
			bundle = new Bundle();
			if(!data.getHasErrors())
			{
				if(data.getData()!=null)
				{
					message.arg1 = 10000;
					// The inner object is cast to Serializable, so a payload type that does not
					// implement it throws ClassCastException here, which run turns into 10001. The
					// netData key must match the one getData reads.
					bundle.putSerializable("netData", (Serializable) data.getData());
					message.setData(bundle);
				}else{
					message.arg1 = 10002;
				}
			}else{
				message.arg1 = 10003;
				// The message is stored with putSerializable but read back with getString in
				// getErrorMessage. That works only while getMessage returns a String; any other
				// type reads back as null.
				bundle.putSerializable("errorMsg", data.getMessage());
				message.setData(bundle);
			}
		}else{
			message.arg1 = 10002;
		}
		// This call is repeated after the branches so that the null and empty-Bundle cases also
		// replace the message's data. In the 10000 and 10003 branches it sets the same Bundle a
		// second time.
		message.setData(bundle);
	    return;
    }
    
    /**
     * Unlike setData, stores the whole upload response under netData, so the receiving screen
     * reads UploadAndroidData fields directly. arg1 is set by the caller, not here.
     */
    private void setUploadData(UploadAndroidData data,Message message,Bundle bundle){
		if(data != null){
			bundle = new Bundle();
			bundle.putSerializable("netData", data);
		}
		message.setData(bundle);
	    return;
    }
    
    /**
     * Same as setUploadData but for the head-image response type. The Bundle is attached only when
     * data is non-null.
     */
    private void setUploadHead(UploadHeadBean data,Message message,Bundle bundle){
		if(data != null){
			bundle = new Bundle();
			bundle.putSerializable("netData", data);
		}
		message.setData(bundle);
	    return;
    }
    
    /**
     * Reads netData and casts it to whatever type the caller assigns it to. The cast is unchecked,
     * so a mismatch surfaces only where the value is used as that type. In the RefreshData calls
     * it is inferred as Object, so no check happens there at all. Returns null when the bundle is
     * null or has no netData entry.
     */
    private <T> T getData(Bundle bundle){
    	T t = null;  
    	if(bundle != null){
    		t=(T)bundle.getSerializable("netData");  
    	}
    	return t;
    }
    
    /**
     * Returns the server message stored by setData, or null when the message had no Bundle or no
     * errorMsg entry.
     */
    private String getErrorMessage(Bundle bundle){
    	String errorMsg=null;
		if(bundle != null){
			errorMsg= bundle.getString("errorMsg");
		}
		return errorMsg;
    }
    
	/**
	 * Binding yields no IBinder. The service is reached only through start requests and the static
	 * methods.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override  
    public void onCreate(){  
        super.onCreate();
        // sDomainUrl starts as an empty string, so this test passes on every new instance and the
        // URL is always chosen here. The boolean isDebug resource selects debug_url, and otherwise
        // domain_url is used.
        if (StringUtil.isEmpty(sDomainUrl)){
			boolean isDebug = getResources().getBoolean(R.bool.isDebug);
			if (isDebug){
				sDomainUrl = getResources().getString(R.string.debug_url);
			}else{
				try{
					sDomainUrl = getResources().getString(R.string.domain_url);
				}catch(Exception e){
					// A failure reading domain_url is printed and leaves sDomainUrl empty. The
					// helper is still built below with that empty base.
					e.printStackTrace();
				}
			}
		}
		// The helper is built here, before onStart starts any worker, so doTask never sees a null
		// request.
		request = new HttpRequestUtil(sDomainUrl);
    }  
	
	@Override
	public void onStart(Intent intent, int startId) {
		// Each start request marks the loop as running and launches a fresh worker thread, and t
		// keeps only the latest one. With several workers, each task is still taken by exactly one
		// of them, because removal from allTask happens under its lock.
		super.onStart(intent, startId);
		isRun = true;
		t = new Thread(this);
		t.start();
	}
	
	@Override
	public void onDestroy() {
		// Drops all pending tasks and clears isRun. A worker inside doTask finishes that task and
		// then leaves run. A worker parked in wait stays parked until a later newTask sets isRun
		// and calls notifyAll, and then it resumes the loop.
		super.onDestroy();
		allTask.clear();
		isRun = false;
	}
	
	/**
	 * Activities register so that results can find them by simple class name. Registering the same
	 * instance twice adds two entries, and only the first is ever found.
	 */
	public static void addActivity(BaseActivity activity){
		allActivity.add(activity);
	}
	
	/**
	 * Removes the first equal entry. An activity that never calls this stays in the list and can
	 * still receive callbacks.
	 */
	public static void removeActivity(BaseActivity activity){
		allActivity.remove(activity);
	}
	
	/**
	 * Enqueues a task unless an equal one is already waiting; indexOf decides this through
	 * Task.equals. A task that is running has already left the queue, so an equal one can be added
	 * again while it runs. The call starts no service or thread, so a worker from onStart must
	 * already exist for the task to run.
	 */
	public static void newTask(Task task){
		synchronized (allTask) {
			if(allTask.indexOf(task) == -1){
				allTask.add(task);
			}
			// Under the same lock, a false isRun means the worker has parked or has not started
			// looping. Setting it true before notifyAll makes the woken worker pass its while
			// check. When isRun is already true, the worker has not parked and will see the new
			// task on its next pass, so no notify is needed.
			if(!isRun){
				isRun = true;
				allTask.notifyAll();
			}
		}
	}
	
	/**
	 * Finds the first registered activity whose simple class name equals activityName. Returns
	 * null when nothing matches, and RefreshData treats that as nobody listening.
	 */
	public static BaseActivity getActivityByName(String activityName){
		BaseActivity activityResult = null;
		Iterator<BaseActivity> iterator = allActivity.iterator();
		while(iterator.hasNext()){
			BaseActivity activity = (BaseActivity)iterator.next();
			// The name is the part after the last dot, so an instance of a.b.MainActivity matches
			// "MainActivity". A nested class keeps its dollar sign, so Outer$Inner matches only
			// "Outer$Inner". With no dot, lastIndexOf gives -1 and substring(0) keeps the whole
			// name.
			int i = activity.getClass().getName().lastIndexOf('.');
			String name = activity.getClass().getName().substring(i+1);
			if(name.equals(activityName)){
				activityResult = activity;
				break;
			}
		}
		return activityResult;
	}
	
	/**
	 * Passes the parameters to the activity's getBackData as one array. Failures and empty results
	 * give [task ID, status]; successes and server errors give [task ID, status, payload or
	 * message]. A null activity means the screen is gone or never registered, and the result is
	 * discarded without any error.
	 */
	public void RefreshData(BaseActivity baseActivity,Object... params)
	{
		if(baseActivity != null)
		{
			baseActivity.getBackData(params);
		}
	}

	@Override
	public void run() {
		// The worker loop takes the oldest task under the lock and runs it outside the lock, so
		// newTask is not blocked by network calls, then repeats. When the queue is empty it parks
		// on allTask. Any exception from doTask is printed and turned into a 10001 message for
		// that task ID, so the screen still hears back.
		while (isRun) {
			Task curTask = null;
			try{
				synchronized (allTask) {
					if(allTask.size() > 0){
						// remove(0) takes the oldest entry, so tasks run in the order newTask
						// accepted them.
						curTask = allTask.remove(0);
					}else{
						try {
							// isRun must be cleared inside the lock and before wait. newTask reads
							// it under the same lock to decide whether to notify; clearing it
							// later or outside the lock could leave a task queued while the worker
							// sleeps with no notify coming.
							isRun = false;
							// wait releases the allTask lock while parked, which lets newTask
							// enter. An interrupt is swallowed and the loop simply checks isRun
							// and the queue again.
							allTask.wait();
						} catch (Exception e2) {
						}
					}
				}
				// curTask is null after a wake-up, so that pass does no work and the loop goes
				// round to take the task that newTask added.
				if(curTask != null){
					doTask(curTask);
				}
			}catch(Exception e){
				e.printStackTrace();
				if(curTask != null){
					// The failure report carries no Bundle, which matches faildRequest: it
					// forwards only what and arg1.
					Message failMsg = handler.obtainMessage();
					failMsg.what = curTask.getTaskID();
					failMsg.arg1 = 10001;
					handler.sendMessage(failMsg);
				}
			} 
		}
	}
	/**
	 * Shows an update dialog only when the server reports a new version and its version index is
	 * above the installed version code. For example, installed code 12 with ver_index 13 shows it,
	 * while 13 against 13, or has_new false, shows nothing. A null bean is ignored.
	 */
	private void checkVersion(VersionBean bean){
		if(bean!=null){
			boolean hasNew=bean.isHas_new();
			final String is_force=bean.getIs_force();
			final String newVersion=bean.getVer_name();
			final int newCode=bean.getVer_index();
			int currentCode=CustomUtil.getAppVersionCode(TaskService.this);
			if(hasNew&&currentCode<newCode){
				final String update_url=bean.getUpdate_url();
				final String update_time=bean.getUpdate_time();
				final String update_content=bean.getUpdate_content();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    	// The dialog uses the version layout, which carries a common title bar. Its back
		    	// and search buttons are hidden below, leaving only the title text.
		    	final View view = View.inflate(this, R.layout.version, null);
		    	final AlertDialog dialog = builder.create();
		    	// The title is cleared and the view is set with zero padding, so the layout's own
		    	// title bar and borders are all that shows.
		    	dialog.setCustomTitle(null);
		    	dialog.setView(view, 0, 0, 0, 0);
		    	
				Button btnUpdate = (Button) view.findViewById(R.id.update);
				Button btnCancle = (Button) view.findViewById(R.id.cancle);
				TextView tvContent = (TextView) view.findViewById(R.id.updateContent);
				ImageButton ib1=(ImageButton) view.findViewById(R.id.common_title_btnBack);
				ImageButton ib2=(ImageButton) view.findViewById(R.id.common_title_btnSearch);
				TextView tvTitle=(TextView) view.findViewById(R.id.common_title_tvTitle);
				ib1.setVisibility(View.GONE);
				ib2.setVisibility(View.GONE);
				tvTitle.setText("版本更新");
				// The text is built one labelled line at a time, and empty fields are skipped. For
				// example, version "2.1" with no time and no content gives the version line
				// "v2.1", then the content heading on its own line with nothing after it. The
				// content heading is always present; when there is content, the body is passed
				// through StringUtil.getVersionInfo first.
				String desc="更新版本:";
				if(!StringUtil.isEmpty(newVersion)){
					desc+="v"+newVersion+"\n";
				}
				if(!StringUtil.isEmpty(update_time)){
					desc+="更新时间:"+update_time+"\n";
				}
				if (StringUtil.isEmpty(update_content)){
					desc+="更新内容:"+"\n";
				}else{
					desc+="更新内容:"+"\n"+StringUtil.getVersionInfo(update_content)+"\n";
				}
				tvContent.setText(desc);
				btnUpdate.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Starts UpdateVersionService with the APK URL and a save path. The path
						// is on external storage when CustomUtil reports an SD card, and in the
						// app's own files directory otherwise.
						Intent intent = new Intent(TaskService.this, UpdateVersionService.class);
						intent.putExtra("BUNDLE_KEY_VER_APKURL", update_url);
						String savePath="";
						if (CustomUtil.sdCardExist()) {
							savePath=Environment.getExternalStorageDirectory().getPath() + Constants.PATH_SDCARD_APK;
						}else{
							savePath=TaskService.this.getFilesDir().getPath() + Constants.PATH_SYS_APK;
						}
						
						// The download service is started and the dialog closed only when both the
						// URL and the path are non-empty. With an empty update_url, a tap does
						// nothing and the dialog stays up.
						if(!StringUtil.isEmpty(update_url) && !StringUtil.isEmpty(savePath)){
							intent.putExtra("BUNDLE_KEY_VER_SAVEPATH", savePath);
							TaskService.this.startService(intent);
							dialog.dismiss();
						}
					}
				});
				btnCancle.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// For a forced update, where is_force equals "1", cancelling stops this
						// service and kills the app's own process, so the old version cannot stay
						// in use. Any other value, including a missing (null) is_force, just
						// closes the dialog.
						if ("1".equals(is_force)) {
							TaskService.this.stopSelf();
							android.os.Process.killProcess(android.os.Process.myPid());
						}else{
							dialog.dismiss();
						}
					}
				});
				// A Service has no activity window to attach a dialog to. Giving the dialog the
				// system-alert window type lets show() place it on its own window, which requires
				// the system-alert-window permission. setCancelable(false) blocks the back key and
				// outside taps, so only the two buttons can close it.
				dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		        dialog.setCancelable(false);
		    	dialog.show();
			}
		}
	}
}
