/*
 * Shows the signed-in user's profile (avatar, nickname, sex, birthday, height, weight, FTP, app
 * version, and the UID in debug builds) from values cached in AccountUtils, and lets the user edit
 * several of them. Edits go through the presenter's pickers and dialogs, come back through the
 * view callbacks, and are posted to the endpoint at Interface.urlList entry 4. Network results
 * reach MyHandler by message code: 0 for the update reply, 2 for the FTP-test workout, 3 for
 * fetched user info. handler1Event treats its message object as a nickname to validate. A
 * successful update or fetch saves into AccountUtils and the screen is redrawn from there.
 */
package com.daldemex.bls.dear.ui.activity.personinfo;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.zalmeno.blslib.eventbus.Event;
import com.zalmeno.blslib.mvp_plugin.RequestResultState;
import com.zalmeno.blslib.network.NetRequestType;
import com.zalmeno.blslib.utils.HandleUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.clj.fastble.BleManager;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.daldemex.bls.dear.R;
import com.daldemex.bls.dear.constant.ConstUrl;
import com.daldemex.bls.dear.constant.Interface;
import com.daldemex.bls.dear.mvp.MVPBaseActivity;
import com.daldemex.bls.dear.mvp.PostBody;
import com.daldemex.bls.dear.response.AppUserInfoRes;
import com.daldemex.bls.dear.response.ProfileRes;
import com.daldemex.bls.dear.response.WorkoutRes;
import com.daldemex.bls.dear.ui.activity_1_3_0.train_course.TrainCourseActivity;
import com.daldemex.bls.dear.ui.view.popup.TopTipsView;
import com.daldemex.bls.dear.ui.view.title_bar.TitleView;
import com.daldemex.bls.dear.utils.AccountUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersonInfoActivity extends MVPBaseActivity<PersonInfoContract.View, PersonInfoPresenter>
    implements PersonInfoContract.View {

  @BindView(R.id.view_title)
  TitleView viewTitle;
  @BindView(R.id.iv_header)
  ImageView ivHeader;
  @BindView(R.id.btn_header)
  RelativeLayout btnHeader;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.btn_name)
  RelativeLayout btnName;
  @BindView(R.id.tv_sex)
  TextView tvSex;
  @BindView(R.id.btn_sex)
  RelativeLayout btnSex;
  @BindView(R.id.tv_birthday)
  TextView tvBirthday;
  @BindView(R.id.btn_birthday)
  RelativeLayout btnBirthday;
  @BindView(R.id.tv_height)
  TextView tvHeight;
  @BindView(R.id.btn_height)
  RelativeLayout btnHeight;
  @BindView(R.id.tv_weight)
  TextView tvWeight;
  @BindView(R.id.btn_weight)
  RelativeLayout btnWeight;
  @BindView(R.id.tv_ftp)
  TextView tvFtp;
  @BindView(R.id.btn_ftp)
  RelativeLayout btnFtp;
  @BindView(R.id.tv_version)
  TextView tvVersion;
  @BindView(R.id.ll_version)
  LinearLayout llVersion;
  @BindView(R.id.tv_uid)
  TextView tvUID;
  @BindView(R.id.ll_uid)
  LinearLayout llUID;

  /**
   * Heights 50 to 230 cm, 181 entries; wheel index i means 50 + i, so index 125 is 175 cm.
   */
  List<Integer> heightList = new ArrayList<>();
  /**
   * Whole kilograms 30 to 200 as strings, 171 entries, so index i is 30 + i kg.
   */
  List<String> weightList1 = new ArrayList<>();
  /**
   * Ten suffixes ".0" to ".9"; index i means i tenths of a kilogram, which both the weight picker
   * and viewGetHeightWeight rely on.
   */
  List<String> weightList2 = new ArrayList<>();


  /**
   * Receives network results and the nickname check; it is also handed to the presenter for the
   * name editor.
   */
  public MyHandler myHandler = new MyHandler(this);

  @Override
  protected void initRoot() {
    super.initRoot();
    isNeedRequestUserInfo = true;
  }

  @Override
  protected void initParams() {
    super.initParams();

    // The picker returns positions into these lists, and this class fills them only here, so
    // positions map back to the same values later.
    for (int i = 50; i <= 230; i++) {
      heightList.add(i);
    }
    for (int i = 30; i <= 200; i++) {
      weightList1.add(String.valueOf(i));
    }
    for (int i = 0; i < 10; i++) {
      weightList2.add("." + i);
    }
  }

  @Override
  protected void initFvb() {
    super.initFvb();
    ButterKnife.bind(this);
  }

  @Override
  protected void initTitle() {
    super.initTitle();
    viewTitle.setTitle("个人资料")
        .setBackClick(type -> {
          getActivity().finish();
        });
  }

  @Override
  protected void initView() {
    super.initView();
    setInfoView();
    // The UID row is shown only in debuggable builds.
    llUID.setVisibility(AppUtils.isAppDebug() ? android.view.View.VISIBLE : android.view.View.GONE);
    tvUID.setText(String.valueOf(AccountUtils.getUserInfo_Uid()));
  }

  @Override
  protected void initData() {
    super.initData();
    // Fetches the profile with no caching; the SUCCESS branch of view_onRequestResult stores it
    // and redraws the screen.
    mPresenter.presenter_requestNetUrl(NetRequestType.GET, ConstUrl.URL_APP_USER_INFO, CacheMode.NO_CACHE, null, null, null, null);
  }

  @Override
  protected void initOnResume() {
    super.initOnResume();
    // Refetches on every resume so the rows reflect the server's current profile whenever the
    // screen returns to the foreground.
    initData();
  }

  @OnClick(R.id.btn_header)
  public void onBtnHeaderClicked() {
  }

  @OnClick(R.id.btn_name)
  public void onBtnNameClicked() {
    // Passes myHandler along with the tips popup and resources; handler1Event is where a nickname
    // string is validated and posted.
    mPresenter.updateUserName(getContext(), mTips, mResources, myHandler);
  }

  @OnClick(R.id.btn_sex)
  public void onBtnSexClicked() {
  }

  @OnClick(R.id.btn_birthday)
  public void onBtnBirthdayClicked() {
    mPresenter.getSelectBirthday(getActivity(), AccountUtils.getUserInfo_Birth());
  }

  @OnClick(R.id.btn_height)
  public void onBtnHeightClicked() {
    // Both buttons pass the full lists and the stored values. Type 0 selects height and type 1
    // weight, and viewGetHeightWeight later uses the type to interpret the returned indexes.
    mPresenter.showHeightWeightPicker(getActivity(), 0, heightList, weightList1, weightList2,
        AccountUtils.getUserInfo_Height(), AccountUtils.getUserInfo_Weight());
  }

  @OnClick(R.id.btn_weight)
  public void onBtnWeightClicked() {
    mPresenter.showHeightWeightPicker(getActivity(), 1, heightList, weightList1, weightList2,
        AccountUtils.getUserInfo_Height(), AccountUtils.getUserInfo_Weight());
  }

  /*
   * 跳转到课程中心跑FTP_TEST
   * */
  @OnClick(R.id.btn_ftp)
  public void onBtnFtpClicked() {
    mPresenter.setFTPDialog(getActivity(), mPresenter, mResources, tvFtp);
  }

  @Override
  protected int initLayoutId() {
    return R.layout.activity_person_info;
  }

  private void setInfoView() {
    RequestOptions requestOptions = new RequestOptions()
        .centerInside()
        .priority(Priority.HIGH)
        .placeholder(R.mipmap.icon_74)
        .error(R.mipmap.icon_74)
        .circleCrop();
    // A null thumbnail loads the default icon instead; the same icon also serves as placeholder
    // and error image, and the result is cropped to a circle.
    Glide.with(getContext())
        .load(AccountUtils.getUserInfo_Thumb() == null ? (Object) R.mipmap.icon_74 : (Object) AccountUtils.getUserInfo_Thumb())
        .apply(requestOptions)
        .into(ivHeader);
    tvName.setText(AccountUtils.getUserInfo_Nickname());
    tvBirthday.setText(AccountUtils.getUserInfo_Birth());
    // Values come straight from AccountUtils with a unit suffix; for example, height 175 shows
    // "175cm".
    tvHeight.setText(String.format("%scm", String.valueOf(AccountUtils.getUserInfo_Height())));
    tvWeight.setText(String.format("%skg", String.valueOf(AccountUtils.getUserInfo_Weight())));
    tvFtp.setText(String.format("%sW", String.valueOf(AccountUtils.getUserInfo_Ftp())));
    // Sex code 0 shows female; any other code shows male.
    tvSex.setText(AccountUtils.getUserInfo_Sex() == 0 ? "女" : "男");
    tvVersion.setText(AppUtils.getAppVersionName());
  }

  @Override
  public void viewGetSelectBirthday(Date date) {
    // Formats the picked date as four-digit year, month and day joined by hyphens before posting
    // it as the birth field.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    String atTime = simpleDateFormat.format(date);
    HttpHeaders headers = new HttpHeaders();
    headers.put("Authorization", AccountUtils.getUserInfo_Token());
    // Every profile edit posts to Interface.urlList entry 4 with the token as the Authorization
    // header; the reply arrives in onRequestNetResult under the same index.
    mPresenter.requestPostNetData(Interface.urlList.get(4).index, Interface.urlList.get(4).address,
        CacheMode.NO_CACHE, headers, new PostBody("birth", atTime));
  }

  @Override
  public void viewGetHeightWeight(int type, int options1, int options2) {
    HttpHeaders headers = new HttpHeaders();
    headers.put("Authorization", AccountUtils.getUserInfo_Token());
    if (type == 0) {
      // options1 is a position in heightList, so 125 becomes 175 cm.
      int height = heightList.get(options1);
      mPresenter.requestPostNetData(Interface.urlList.get(4).index, Interface.urlList.get(4).address, CacheMode.NO_CACHE, headers, new PostBody("height", height));
    } else if (type == 1) {
      // Adds the whole-kilogram string and the tenths suffix as doubles: positions 35 and 5 give
      // 65 + 0.5 = 65.5 kg.
      double weight = Double.parseDouble(weightList1.get(options1)) + Double.parseDouble(weightList2.get(options2));
      mPresenter.requestPostNetData(Interface.urlList.get(4).index, Interface.urlList.get(4).address, CacheMode.NO_CACHE, headers, new PostBody("weight", weight));
    }
  }

  @Override
  public void view_GoingFTPTest() {
    // Requests the FTP-test workout from urlList entry 12; the reply reaches handler2Event.
    mPresenter.requestGetNetDataUrl(Interface.urlList.get(12).index, Interface.urlList.get(12).address, CacheMode.NO_CACHE,
        new HttpHeaders("Authorization", AccountUtils.getUserInfo_Token()));
  }

  /**
   * @param requestNetUrl 网络段名称
   * @param isSuccess     是否成功
   * @param result        返回的数据
   * @param response      返回值
   */
  @Override
  public void onRequestNetResult(int requestNetUrl, RequestResultState isSuccess, String result, Response response) {
    super.onRequestNetResult(requestNetUrl, isSuccess, result, response);

    // Start and finish show and hide the loading page. Only the success body is forwarded to the
    // handler, as message code 0 for entry 4 and 2 for entry 12.
    if (requestNetUrl == Interface.urlList.get(4).index) {
      /*修改用户资料接口*/
      switch (isSuccess) {
        case onStart:
          mLoadingPageUtil.show();
          break;
        case onSuccess:
          myHandler.sendMessage(Message.obtain(myHandler, 0, result));
          break;
        case onFinish:
          mLoadingPageUtil.hide();
          break;
        default:
          break;
      }
    } else if (requestNetUrl == Interface.urlList.get(12).index) {
      /*获取应该去做的课程*/
      switch (isSuccess) {
        case onStart:
          mLoadingPageUtil.show();
          break;
        case onSuccess:
          myHandler.sendMessage(Message.obtain(myHandler, 2, result));
          break;
        case onFinish:
          mLoadingPageUtil.hide();
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void view_onRequestResult(NetRequestType type, int requestNetUrl,
                                   Request<String, ? extends Request> request,
                                   Response<String> response, String responseJsonData) {
    super.view_onRequestResult(type, requestNetUrl, request, response, responseJsonData);

    if (requestNetUrl == ConstUrl.URL_APP_USER_INFO.urlIndex) {
      switch (type) {
        case START:
          mLoadingPageUtil.show();
          break;
        case SUCCESS:
          // Calls handleMessage directly instead of sending, so the user info is stored and the
          // screen redrawn synchronously within this callback.
          myHandler.handleMessage(Message.obtain(myHandler, 3, responseJsonData));
          break;
        case FINISH:
          mLoadingPageUtil.dismiss();
          break;
        default:
          break;
      }
    }
  }

  /**
   * 在 EventBus 中这样设置获取的 Event
   *
   * @param event Event
   */
  @Override
  public void onStickyEventBusCome(Event event) {
    super.onStickyEventBusCome(event);

    // Refreshes only the text rows from AccountUtils; the avatar, sex and version keep what
    // setInfoView last drew.
    if (event.getCode() == 207) {
      /*接收更改用户信息成功!*/
      tvName.setText(AccountUtils.getUserInfo_Nickname());
      tvBirthday.setText(AccountUtils.getUserInfo_Birth());
      tvHeight.setText(String.format("%scm", String.valueOf(AccountUtils.getUserInfo_Height())));
      tvWeight.setText(String.format("%skg", String.valueOf(AccountUtils.getUserInfo_Weight())));
      tvFtp.setText(String.format("%sW", String.valueOf(AccountUtils.getUserInfo_Ftp())));
    }
  }

  /**
   * Static nested handler; each handlerNEvent receives the activity as an argument from the
   * HandleUtils base rather than reading an outer instance.
   */
  public static class MyHandler extends HandleUtils<PersonInfoActivity> {

    MyHandler(PersonInfoActivity activity) {
      super(activity);
    }

    @Override
    public void handler0Event(PersonInfoActivity activity, Message msg) {
      super.handler0Event(activity, msg);
      // msg.obj is the raw JSON reply; String.valueOf turns it into text before Gson parses it.
      ProfileRes profileRes = activity.mGson.fromJson(String.valueOf(msg.obj), ProfileRes.class);
      switch (profileRes.getCode()) {
        case 200:
          activity.mTopTips.setMessage(TopTipsView.TipsIconType.Right, "修改成功").showTips();
          ProfileRes.DataBean.UserinfoBean userinfo = profileRes.getData().getUserinfo();

          // On 200 the returned user info replaces the cached account values, then setInfoView
          // redraws the rows from that cache.
          AccountUtils.setUserInfo(true, userinfo.getUid(), userinfo.getNickname(), userinfo.getHeight(),
              userinfo.getWeight(), userinfo.getSex(), userinfo.getFtp(), userinfo.getBirth());
          activity.setInfoView();
          break;
        case 404:
          // 404 and 403 each get their own popup; any other code is ignored.
          activity.mTips.setTitles(0, "账号不存在", null).showTipsPopupWindow();
          break;
        case 403:
          activity.mTips.setTitles(0, "修改失败", null).showTipsPopupWindow();
          break;
        default:
          break;
      }
    }

    @Override
    public void handler1Event(PersonInfoActivity activity, Message msg) {
      super.handler1Event(activity, msg);
      String nickName = String.valueOf(msg.obj);
      int length = nickName.length();
      // Length is checked first so a too-short or too-long name gets its own message, for example
      // a single character or fifteen characters.
      if (length < 2 || length > 14) {
        // 字数
        activity.mTips.setTitles(0, "昵称长度为2—14个字符", null).showTipsPopupWindow();
      } else {
        // The pattern repeats the 2–14 limit and allows only ideographs U+4E00–U+9FA5, ASCII
        // letters, digits, underscore and hyphen, so "a b" passes the length check but fails here
        // because of the space.
        if (RegexUtils.isMatch("^[\\u4E00-\\u9FA5a-zA-Z0-9_-]{2,14}$", nickName)) {
          HttpHeaders headers = new HttpHeaders();
          headers.put("Authorization", AccountUtils.getUserInfo_Token());
          activity.mPresenter.requestPostNetData(Interface.urlList.get(4).index, Interface.urlList.get(4).address, CacheMode.NO_CACHE, headers, new PostBody("nickname", nickName));
        } else {
          activity.mTips.setTitles(0, "昵称由中英文、数字、横线和下划线组成", null).showTipsPopupWindow();
        }
      }
    }

    /*获取应该去做的课程*/
    @Override
    public void handler2Event(PersonInfoActivity activity, Message msg) {
      super.handler2Event(activity, msg);
      WorkoutRes workoutRes = activity.mGson.fromJson(String.valueOf(msg.obj), WorkoutRes.class);
      switch (workoutRes.getCode()) {
        case 200:
          // BLE support is checked first; without it the workout is dropped after a popup.
          if (!BleManager.getInstance().isSupportBle()) {
            activity.mTips.setTitles(0, "您的设备不支持蓝牙功能", null).showTipsPopupWindow();
            return;
          }
          // When Bluetooth is off, only the enable request with code 1000 is started; this class
          // opens the course only when Bluetooth was already on.
          if (!BleManager.getInstance().isBlueEnable()) {
            Intent blueIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(blueIntent, 1000);
          } else {
            // Launches the training course with the fetched workout and the IS_FTP_TEST flag set.
            Intent intent = new Intent(activity, TrainCourseActivity.class);
            intent.putExtra("Work_Out_Data_Bean", workoutRes.getData());
            intent.putExtra("IS_FTP_TEST", true);
            activity.startActivity(intent);
          }
          break;
        default:
          break;
      }
    }

    /*获取用户信息*/
    @Override
    public void handler3Event(PersonInfoActivity activity, Message msg) {
      super.handler3Event(activity, msg);
      // Only code 200 stores the data and reruns initView, which redraws the rows and the UID row;
      // other codes leave the screen unchanged.
      AppUserInfoRes appUserInfoRes = activity.mGson.fromJson(String.valueOf(msg.obj), AppUserInfoRes.class);
      switch (appUserInfoRes.getCode()) {
        case 200:
          AccountUtils.setUserInfo(appUserInfoRes.getData());
          activity.initView();
          break;
        default:
          break;
      }
    }
  }
}
