/*
 * Runs the checkout screen, which has two panels: a form for name, phone, address, delivery time,
 * remarks and invoice title, and a confirm panel that shows a summary next to the cart list.
 * currentPage picks which panel is visible. onCreate binds the views, registers this activity as
 * click and checked-change listener, and sends member-address and member-info requests whose
 * answers arrive in callbackByExchange. Radio and box changes keep deliveryType, deliveryTime and
 * remarkText current, and the form button validates them and copies them into
 * EasyOrderBaoApplication.order. Placing the order sends member data plus a goods DataSet built
 * from EasyOrderBaoApplication.goodsList. A successful answer stores the order number and starts a
 * polling Timer, which onPause and onStop cancel and onResume recreates while the wait dialog is
 * still showing.
 */
package com.elvomex.easyorderbao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsalio.android.engine.Uoi;
import com.solsalio.android.engine.Uoo;
import com.welmedor.framework.exp.JException;
import com.welmedor.framework.vo.DataSet;
import com.welmedor.framework.vo.Row;
import com.teltetra.common.utils.ToastUtils;
import com.teltetra.request.RequestHandler;
import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.ManagedActivity;
import com.elvomex.easyorderbao.R;
import com.elvomex.easyorderbao.adapter.ItemButtonAdapter;
import com.elvomex.easyorderbao.feedback.RequestHelper;
import com.elvomex.easyorderbao.order.DeliveryInfo;
import com.elvomex.easyorderbao.order.Goods;
import com.elvomex.easyorderbao.util.DateUtil;
import com.elvomex.easyorderbao.util.ValidateUtils;
import com.elvomex.easyorderbao.view.dialog.WaitDialog;
import com.elvomex.easyorderbao.view.utils.MyListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的下单 页面
 */

public class MyOrderActivity extends ManagedActivity implements View.OnClickListener,
        android.widget.CompoundButton.OnCheckedChangeListener {

    /**
     * Form panel, shown while currentPage is 1; confirmLayout is shown for any other value, see
     * showCurrentPage.
     */
    private RelativeLayout formLayout;
    private RelativeLayout confirmLayout;
    private Button submitButton;
    /**
     * headerBackButton also makes MainActivity.statusImage visible again before finishing;
     * headerCloseButton only finishes.
     */
    private Button backButton, closeButton;
    // 确认面板
    private Button returnToFormButton;
    /**
     * Sends the addAppToOrderInfo request; callbackByExchange sets it enabled when that answer
     * arrives.
     */
    private Button placeOrderButton;
    private Button returnToFormAltButton;
    private Button closeButton2;

    /**
     * Cart totals from EasyOrderBaoApplication, written once in onCreate and not refreshed
     * afterwards.
     */
    private TextView totalCountText;
    private TextView totalMoneyText;

    private EditText nameEdit;
    EditText phoneEdit;
    EditText addressEdit;

    /**
     * Holds deliveryType and deliveryTime joined by two spaces, written from onCheckedChanged; its
     * text is validated, shown on the confirm panel and sent as sendTime.
     */
    private EditText timeEdit;
    private EditText extraRemarkEdit;
    private EditText invoiceEdit;
    /**
     * Delivery modes: a reserve mode enables the three slot radios, asapRadio disables and
     * unchecks them.
     */
    private RadioButton asapRadio;
    private RadioButton reserveNowRadio;
    private RadioButton reserveLaterRadio;
    /**
     * A slot's label text becomes deliveryTime when checked; onCreate relabels the three slots
     * after the 14:00 cutoff.
     */
    private RadioButton timeSlot1Radio;
    private RadioButton timeSlot2Radio;
    private RadioButton timeSlot3Radio;

    /**
     * Filled from the address query only when it returns more than one row; each radio's tag holds
     * that row's ADD_NO.
     */
    private RadioButton firstAddressRadio;
    private RadioButton secondAddressRadio;
    private RadioButton thirdAddressRadio;

    /**
     * Labels of the checked boxes are kept in remarkText, comma-separated in the order they were
     * checked.
     */
    private CheckBox remarkBox1;
    private CheckBox remarkBox2;
    private CheckBox remarkBox3;
    private CheckBox remarkBox4;
    private CheckBox remarkBox5;
    private CheckBox remarkBox6;
    private CheckBox remarkBox7;
    private CheckBox remarkBox8;

    private Button callShopButton;
    private Button callPhoneButton;

    /**
     * Confirm-panel copies of the form values, written by the customerConfirmButton branch of
     * onClick.
     */
    private TextView confirmNameText;
    private TextView confirmPhoneText;
    private TextView confirmAddressText;
    private TextView confirmTimeText;
    private TextView confirmRemarkText;
    private TextView confirmCountText;
    private TextView confirmTotalText;
    /**
     * List view on the confirm panel; it is a different object from
     * EasyOrderBaoApplication.goodsList, the cart it displays.
     */
    private MyListView goodsList;

    private ItemButtonAdapter cartAdapter;

    /**
     * 1 shows the form, 2 the confirm panel; read by onKeyDown and showCurrentPage.
     */
    private int currentPage = 1;

    /**
     * Recreated for every schedule, because a java.util.Timer accepts no new tasks once cancelled;
     * cancelTimer leaves these fields pointing at the cancelled objects.
     */
    private Timer pollTimer;
    private TimerTask pollTask;
    /**
     * Used both as the repeat period for status polling and, divided by POLL_PERIOD, for the poll
     * limit: 10000 / 2000 - 1 = 4.
     */
    private static long POLL_TIMEOUT = 10 * 1000;
    private static long REQUEST_TIMEOUT = 10 * 1 * 1000;
    ImageView clearAddressView;
    ImageView clearPhoneView;
    /**
     * Starts as an empty string rather than null, so the appends and indexOf calls in
     * onCheckedChanged always have a string to work on.
     */
    private String remarkText = "";
    /**
     * deliveryType is the label of the chosen delivery-mode radio and deliveryTime the label of
     * the chosen slot; every mode change resets deliveryTime to "", and the reserve check in
     * onClick tests exactly that emptiness.
     */
    private String deliveryType = null;
    private String deliveryTime = null;
    /**
     * Set only when the address query returns exactly one row, and stays null otherwise;
     * radioReserveLater restores it.
     */
    private String defaultAddress;
    private String defaultAddressNo;
    final Handler handler = new Handler();

    /**
     * 轮询订单状态的间隔(毫秒)
     */
    private static long POLL_PERIOD = 2 * 1000;

    /**
     * Created and shown on every addAppToOrderInfo answer; whether it is still showing is what
     * onResume uses to decide whether to poll again.
     */
    private WaitDialog loadingDialog;

    private RequestHandler dataHelper;

    /**
     * Cancels the task first, then the timer, and purge drops cancelled tasks from the timer's
     * queue. A null timer makes the call a no-op, and a null task only skips the first step.
     * Repeating it on an already cancelled pair does nothing more, since both cancel calls are
     * no-ops the second time.
     */
    private void cancelTimer(Timer timer, TimerTask task) {
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Appends " 14:00" to today's date in yyyy-MM-dd form, passes it through DateUtil.addMinutes
     * with zero minutes in the matching yyyy-MM-dd HH:mm pattern, and returns whether
     * DateUtil.isPast reports that moment as gone. The result follows the device clock and the
     * default time zone used by SimpleDateFormat.
     */
    private boolean isAfterOrderCutoff() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String pattern = "yyyy-MM-dd HH:mm";
        final String timestamp = sdf.format(new Date()) + " 14:00";
        return DateUtil.isPast(DateUtil.addMinutes(pattern, timestamp, 0));
    }

    /**
     * Views are looked up and listeners attached before loadMemberAddresses, loadMemberInfo and
     * fillMemberPhone run, because their results write into these views and fillMemberPhone relies
     * on the checked-change listener already being attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_content_view);

        submitButton = (Button) findViewById(R.id.customerConfirmButton);
        backButton = (Button) findViewById(R.id.headerBackButton);
        closeButton = (Button) findViewById(R.id.headerCloseButton);

        formLayout = (RelativeLayout) findViewById(R.id.customerFormLayout);
        confirmLayout = (RelativeLayout) findViewById(R.id.customerConfirmLayout);
        returnToFormButton = (Button) findViewById(R.id.confirmReturnButton);
        returnToFormAltButton = (Button) findViewById(R.id.confirmReturnAltButton);
        placeOrderButton = (Button) findViewById(R.id.confirmPlaceOrderButton);
        callShopButton = (Button) findViewById(R.id.confirmCallShopButton);
        callPhoneButton = (Button) findViewById(R.id.confirmCallButton);

        totalCountText = (TextView) findViewById(R.id.customerOrderCountText);
        totalMoneyText = (TextView) findViewById(R.id.customerOrderTotalText);
        totalCountText.setText(EasyOrderBaoApplication.getTotalCount() + "份");
        totalMoneyText.setText(EasyOrderBaoApplication.getTotalPrice() + " $");

        nameEdit = (EditText) findViewById(R.id.customerNameEdit);
        phoneEdit = (EditText) findViewById(R.id.customerPhoneEdit);
        addressEdit = (EditText) findViewById(R.id.customerAddressEdit);
        timeEdit = (EditText) findViewById(R.id.customerTimeEdit);    // 配送时间
        extraRemarkEdit = (EditText) findViewById(R.id.customerRemarkEdit);// 备注
        invoiceEdit = (EditText) findViewById(R.id.customerInvoiceEdit);// 发票

        // 给会员电话栏添加输入监听
        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        // 给会员地址栏添加输入监听
        addressEdit.addTextChangedListener(new ClearButtonTextWatcher(this));

        dataHelper = new RequestHandler();

        // 配送时间 RadioGroup
        asapRadio = (RadioButton) findViewById(R.id.radioASAP);
        reserveNowRadio = (RadioButton) findViewById(R.id.radioReserveNow);
        reserveLaterRadio = (RadioButton) findViewById(R.id.radioReserveLater);

        timeSlot1Radio = (RadioButton) findViewById(R.id.radioTimeSlot1);
        timeSlot2Radio = (RadioButton) findViewById(R.id.radioTimeSlot2);
        timeSlot3Radio = (RadioButton) findViewById(R.id.radioTimeSlot3);

        // Every radio and box reports to this activity's onCheckedChanged, which tells them apart
        // by view id.
        asapRadio.setOnCheckedChangeListener(this);
        reserveNowRadio.setOnCheckedChangeListener(this);
        reserveLaterRadio.setOnCheckedChangeListener(this);

        timeSlot1Radio.setOnCheckedChangeListener(this);
        timeSlot2Radio.setOnCheckedChangeListener(this);
        timeSlot3Radio.setOnCheckedChangeListener(this);

        // 根据当天14:00设置预约时段
        if (isAfterOrderCutoff()) {
            // Only after the cutoff are the slots relabelled; before it they keep the labels from
            // the layout, and whichever label is shown is what becomes deliveryTime.
            timeSlot1Radio.setText("11:30");
            timeSlot2Radio.setText("12:00");
            timeSlot3Radio.setText("12:30");
        }

        // 特别备注 CheckBox
        remarkBox1 = (CheckBox) findViewById(R.id.remarkBox1);
        remarkBox2 = (CheckBox) findViewById(R.id.remarkBox2);
        remarkBox3 = (CheckBox) findViewById(R.id.remarkBox3);
        remarkBox4 = (CheckBox) findViewById(R.id.remarkBox4);
        remarkBox5 = (CheckBox) findViewById(R.id.remarkBox5);
        remarkBox6 = (CheckBox) findViewById(R.id.remarkBox6);
        remarkBox7 = (CheckBox) findViewById(R.id.remarkBox7);
        remarkBox8 = (CheckBox) findViewById(R.id.remarkBox8);

        remarkBox1.setOnCheckedChangeListener(this);
        remarkBox2.setOnCheckedChangeListener(this);
        remarkBox3.setOnCheckedChangeListener(this);
        remarkBox4.setOnCheckedChangeListener(this);
        remarkBox5.setOnCheckedChangeListener(this);
        remarkBox6.setOnCheckedChangeListener(this);
        remarkBox7.setOnCheckedChangeListener(this);
        remarkBox8.setOnCheckedChangeListener(this);

        firstAddressRadio = (RadioButton) findViewById(R.id.radioFirstAddress);
        secondAddressRadio = (RadioButton) findViewById(R.id.radioSecondAddress);
        thirdAddressRadio = (RadioButton) findViewById(R.id.radioThirdAddress);

        firstAddressRadio.setOnCheckedChangeListener(this);
        secondAddressRadio.setOnCheckedChangeListener(this);
        thirdAddressRadio.setOnCheckedChangeListener(this);
        clearAddressView = (ImageView) findViewById(R.id.clearAddressView);
        clearPhoneView = (ImageView) findViewById(R.id.clearPhoneView);

        clearAddressView.setOnClickListener(this);
        clearPhoneView.setOnClickListener(this);

        callShopButton.setOnClickListener(this);
        callPhoneButton.setOnClickListener(this);

        confirmNameText = (TextView) findViewById(R.id.confirmNameText);
        confirmNameText.setFocusable(true);
        confirmNameText.setFocusableInTouchMode(true);
        confirmNameText.requestFocus();

        confirmPhoneText = (TextView) findViewById(R.id.confirmPhoneText);
        confirmAddressText = (TextView) findViewById(R.id.confirmAddressText);
        confirmTimeText = (TextView) findViewById(R.id.confirmTimeText);
        confirmRemarkText = (TextView) findViewById(R.id.confirmRemarkText);
        goodsList = (MyListView) findViewById(R.id.resultList);
        confirmCountText = (TextView) findViewById(R.id.confirmCountText);
        confirmTotalText = (TextView) findViewById(R.id.confirmTotalText);

        // The adapter is built on the shared goodsList list, so changes to the cart show up in
        // this list.
        cartAdapter = new ItemButtonAdapter(this, EasyOrderBaoApplication.goodsList, null);
        goodsList.setAdapter(cartAdapter);

        formLayout.setVisibility(View.VISIBLE); // 显示Form
        // The main screen's status image stays hidden while this screen is open; the back key on
        // the form and headerBackButton show it again.
        MainActivity.statusImage.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        returnToFormButton.setOnClickListener(this);
        placeOrderButton.setOnClickListener(this);
        returnToFormAltButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The address and member-info answers arrive later in callbackByExchange and fill
        // addressEdit and nameEdit, while fillMemberPhone fills the phone at once.
        loadMemberAddresses();
        loadMemberInfo();
        fillMemberPhone();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key counts. On the form the status image is shown
        // and the screen finishes, and the key still goes on to super; on the confirm panel the
        // press returns to the form and is consumed by returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (currentPage == 1) {
                MainActivity.statusImage.setVisibility(View.VISIBLE);
                finish();
            } else {
                currentPage = 1;
                formLayout.setVisibility(View.VISIBLE); // 显示Form
                confirmLayout.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("======MyOrderActivity onStop()");
        // Polling stops when the activity leaves the foreground, so no status requests run in the
        // background. The wait dialog stays open, and onResume starts polling again.
        cancelTimer(pollTimer, pollTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("======MyOrderActivity onResume()");
        // A submitted order whose polling was stopped by onPause or onStop is polled again.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // A new daemon timer is needed because the previous one was cancelled; the first run
            // comes after 1000 ms, as right after submission.
            pollTimer = new Timer(true);
            pollTask = new RefreshTimerTask(this);
            pollTimer.schedule(pollTask, 1 * 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("======MyOrderActivity onPause()");
        // Cancelling here as well as in onStop stops the timer already when the screen is only
        // paused.
        cancelTimer(pollTimer, pollTask);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Dials the store phone directly with ACTION_CALL, which needs the CALL_PHONE
            // permission; the confirmCallButton branch below does the same.
            case R.id.confirmCallShopButton:// 拨打电话

                String phone = EasyOrderBaoApplication.store.storePhone;
                Intent callIntent = new Intent(); // 创建Intent对象
                callIntent.setAction(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                startActivity(callIntent);

                break;
            case R.id.confirmPlaceOrderButton:// 提交订单
                // Values are read from the form fields, except MEMO, which takes the merged remark
                // that the confirm step wrote into confirmRemarkText.
                Uoi uoi = new Uoi("addAppToOrderInfo");
                try {
                    uoi.set("mem_no", EasyOrderBaoApplication.memberId); // 会员号
                    uoi.set("rName", nameEdit.getText().toString().trim()); // 会员姓名
                    uoi.set("phone", phoneEdit.getText().toString().trim()); // 电话
                    uoi.set("address", addressEdit.getText().toString().trim()); // 地址
                    // The tag is the ADD_NO of a chosen or single saved address; after
                    // clearAddressView it is null, so a typed address is sent with a null number.
                    uoi.set("sAddNo", addressEdit.getTag()); // 地址编号
                    uoi.set("totalNum", EasyOrderBaoApplication.getTotalCount());
                    uoi.set("totalMoney", EasyOrderBaoApplication.getTotalPrice());
                    uoi.set("sendTime", timeEdit.getText().toString()); // 配送时间
                    uoi.set("invoice", invoiceEdit.getText().toString()); // 发票
                    uoi.set("MEMO", confirmRemarkText.getText().toString()); // 备注
                    uoi.set("PUSH_CHANNEL_ID", EasyOrderBaoApplication.channelId); // channelId
                    uoi.set("PUSH_USER_ID", EasyOrderBaoApplication.pushUserId); // userId

                    System.out.println("===========channeId========" + EasyOrderBaoApplication.channelId);
                    System.out.println("===========useId===========" + EasyOrderBaoApplication.pushUserId);

                    DataSet goodsDataSet = new DataSet();
                    // One row per cart entry in list order; UNIT_PRICE is filled from the entry's
                    // getTotalPrice() and STATUS is always 1.
                    for (int i = 0; i < EasyOrderBaoApplication.goodsList.size(); i++) {
                        Goods goods = EasyOrderBaoApplication.goodsList.get(i);
                        Row row = new Row();
                        row.put("GOODS_ID", goods.goodsId);
                        row.put("GOODS_NAME", goods.getDisplayName());
                        row.put("NUM", goods.count);
                        row.put("UNIT_PRICE", goods.getTotalPrice());
                        row.put("STATUS", 1);
                        goodsDataSet.add(row);
                    }

                    uoi.set("goodsDateSet", goodsDataSet); // 下单菜品集合
                } catch (JException e) {
                    e.printStackTrace();
                }
                // The answer returns through callbackByExchange under the service name
                // addAppToOrderInfo.
                RequestHelper.sendRequest(this, uoi, true);
                break;
            case R.id.confirmCallButton:// 拨打电话

                String tel = EasyOrderBaoApplication.store.storePhone;
                Intent intent = new Intent(); // 创建Intent对象
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:" + tel));
                startActivity(intent);

                break;
            case R.id.confirmReturnAltButton:
            case R.id.confirmReturnButton: // "返回修改"按钮
                currentPage = 1;
                showCurrentPage();
                break;
            case R.id.customerConfirmButton:
                // The local deliveryTime declared below shadows the field: the local is the
                // timeEdit text, while this.deliveryTime is the chosen slot label.
                String name = nameEdit.getText().toString().trim();
                String customerPhone = phoneEdit.getText().toString().trim();
                String address = addressEdit.getText().toString().trim();
                // 配送时间
                String deliveryTime = timeEdit.getText().toString().trim();
                // 备注
                String remark = extraRemarkEdit.getText().toString().trim();
                // 发票抬头
                String invoice = invoiceEdit.getText().toString().trim();

                // 校验输入
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showTextToast(this, "姓名不能为空");
                    return;
                }
                if (TextUtils.isEmpty(customerPhone)) {
                    ToastUtils.showTextToast(this, "电话不能为空");
                    return;
                }
                // The phone must pass at least one of the two ValidateUtils checks.
                if (!(ValidateUtils.isPhoneNumber(customerPhone) || ValidateUtils.isTelephoneNumber(customerPhone))) {
                    ToastUtils.showTextToast(this, "电话格式不正确");
                    return;
                }

                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showTextToast(this, "送餐地址不能为空");
                    return;
                }

                // In a reserve mode a slot must be chosen, since choosing the mode resets the
                // field to "" and only a slot radio sets it again. In ASAP mode the field is also
                // "", but this check is skipped.
                if ((reserveLaterRadio.isChecked() || reserveNowRadio.isChecked())
                        && TextUtils.isEmpty(this.deliveryTime)) {
                    ToastUtils.showTextToast(this, "预约时间不能为空");
                    return;
                }
                // With ASAP, timeEdit holds the mode label plus two spaces, so a label "X" gives
                // "X  ", trimmed to "X", and this check passes without a slot.
                if (TextUtils.isEmpty(deliveryTime)) {
                    ToastUtils.showTextToast(this, "送餐时间不能为空");
                    return;
                }

                // The shared order keeps the slot label as deliveryTime and only the box labels
                // (remarkText) as note; the typed remark is not stored here.
                DeliveryInfo deliveryInfo = new DeliveryInfo();
                deliveryInfo.customerName = name;
                deliveryInfo.customerPhone = customerPhone;
                deliveryInfo.deliveryAddress = address;
                deliveryInfo.deliveryTime = this.deliveryTime;
                EasyOrderBaoApplication.order.delivery = deliveryInfo;
                EasyOrderBaoApplication.order.note = remarkText;
                EasyOrderBaoApplication.order.totalAmount = EasyOrderBaoApplication.getTotalPrice();

                // 在确认订单页面 显示配送信息
                confirmNameText.setText(name);
                confirmPhoneText.setText(customerPhone);
                confirmAddressText.setText(address);
                // The confirm panel shows the whole timeEdit text, mode and slot, whereas
                // DeliveryInfo holds only the slot.
                confirmTimeText.setText(deliveryTime);
                confirmCountText.setText(EasyOrderBaoApplication.getTotalCount() + "份");
                confirmTotalText.setText(EasyOrderBaoApplication.getTotalPrice() + "$");

                // Typed remark first, box labels second, joined by a comma: typed "R" with boxes
                // "A,B" gives "R,A,B". Either part alone is shown alone, and if both are empty the
                // text is empty.
                if (TextUtils.isEmpty(remark)) {
                    confirmRemarkText.setText(remarkText);
                } else {
                    if (TextUtils.isEmpty(remarkText)) {
                        confirmRemarkText.setText(remark);
                    } else {
                        confirmRemarkText.setText(remark + "," + remarkText);
                    }
                }

                currentPage = 2;
                showCurrentPage();
                break;
            case R.id.headerBackButton:
                MainActivity.statusImage.setVisibility(View.VISIBLE);
                finish();
                break;
            case R.id.headerCloseButton:
                finish();
                break;
            case R.id.clearAddressView:// 将地址信息清空，自已手动输入
                addressEdit.setText("");
                // Clearing the tag makes sAddNo null until another address is chosen; unchecking
                // the radios fires onCheckedChanged with false, which the address cases ignore.
                addressEdit.setTag(null);
                clearAddressView.setVisibility(View.GONE);
                addressEdit.setEnabled(true);
                firstAddressRadio.setChecked(false);
                secondAddressRadio.setChecked(false);
                thirdAddressRadio.setChecked(false);
                break;
            case R.id.clearPhoneView:// 将电话信息清空，由会员自已手动输入
                phoneEdit.setText("");
                clearPhoneView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 选中立即送达并填入保存的会员电话
     */
    private void fillMemberPhone() {
        // Checking asapRadio fires onCheckedChanged, which sets deliveryType, disables the slots
        // and fills timeEdit; the phone comes from the saved member_phone preference, or "" when
        // none is saved.
        asapRadio.setChecked(true);
        phoneEdit.setText(EasyOrderBaoApplication.preferences.getString("member_phone", ""));
    }

    /**
     * 配送时间、特别备注、配送地址的选择事件
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Every branch acts only when isChecked is true, except the remark boxes, which also
        // handle unchecking.
        switch (v.getId()) {
            // 配送时间
            // 立即送达
            case R.id.radioASAP:
                if (isChecked) {
                    deliveryType = String.valueOf(asapRadio.getText());
                    // ASAP has no slot, so deliveryTime stays "" and timeEdit ends up showing the
                    // mode label followed by two spaces.
                    deliveryTime = "";
                    timeSlot1Radio.setEnabled(false);
                    timeSlot2Radio.setEnabled(false);
                    timeSlot3Radio.setEnabled(false);
                    timeSlot1Radio.setChecked(false);
                    timeSlot2Radio.setChecked(false);
                    timeSlot3Radio.setChecked(false);
                    timeEdit.setText(deliveryType + "  " + deliveryTime);
                }
                break;
            case R.id.radioReserveNow:
                if (isChecked) {
                    // The slots are unchecked, so a slot must be picked again after every mode
                    // change; timeEdit keeps its previous text until one is.
                    deliveryTime = "";
                    timeSlot1Radio.setEnabled(true);
                    timeSlot2Radio.setEnabled(true);
                    timeSlot3Radio.setEnabled(true);
                    timeSlot1Radio.setChecked(false);
                    timeSlot2Radio.setChecked(false);
                    timeSlot3Radio.setChecked(false);
                    deliveryType = String.valueOf(reserveNowRadio.getText());
                    // Writes the member's stored address into addressEdit without touching its
                    // tag, so sAddNo keeps whatever number was set before.
                    addressEdit.setText(EasyOrderBaoApplication.memberInfo.getAddress());
                    ToastUtils.showTextToast(getApplicationContext(), "请选择预约时间");
                }
                break;
            case R.id.radioReserveLater:
                if (isChecked) {
                    deliveryTime = "";
                    timeSlot1Radio.setEnabled(true);
                    timeSlot2Radio.setEnabled(true);
                    timeSlot3Radio.setEnabled(true);
                    timeSlot1Radio.setChecked(false);
                    timeSlot2Radio.setChecked(false);
                    timeSlot3Radio.setChecked(false);
                    deliveryType = String.valueOf(reserveLaterRadio.getText());
                    // The default address is put back only when there is one and the field already
                    // has text. An empty field stays empty, and with several addresses the chosen
                    // one stays.
                    if (defaultAddress != null && !TextUtils.isEmpty(addressEdit.getText().toString())) {
                        addressEdit.setText(defaultAddress);
                        addressEdit.setTag(defaultAddressNo);
                    }
                    ToastUtils.showTextToast(getApplicationContext(), "请选择预约时间");
                }
                break;
            case R.id.radioTimeSlot1:
                if (isChecked) {
                    deliveryTime = String.valueOf(timeSlot1Radio.getText());
                    // timeEdit becomes mode label, two spaces, slot label, e.g. "M  11:30".
                    timeEdit.setText(deliveryType + "  " + deliveryTime);
                }
                break;
            case R.id.radioTimeSlot2:
                if (isChecked) {
                    deliveryTime = String.valueOf(timeSlot2Radio.getText());
                    timeEdit.setText(deliveryType + "  " + deliveryTime);
                }
                break;
            case R.id.radioTimeSlot3:
                if (isChecked) {
                    deliveryTime = String.valueOf(timeSlot3Radio.getText());
                    timeEdit.setText(deliveryType + "  " + deliveryTime);
                }
                break;
            // 特别备注
            case R.id.remarkBox1:
            case R.id.remarkBox2:
            case R.id.remarkBox3:
            case R.id.remarkBox4:
            case R.id.remarkBox5:
            case R.id.remarkBox6:
            case R.id.remarkBox7:
            case R.id.remarkBox8:
                // The first label is added alone and later ones after a comma, so checking A and
                // then B gives "A,B".
                if (isChecked) {
                    if (TextUtils.isEmpty(remarkText)) {
                        remarkText += v.getText().toString();
                    } else {
                        remarkText += "," + v.getText().toString();
                    }
                } else {
                    // Removal uses the label's first position. At 0 and spanning the whole string,
                    // the result is "". At 0 with more text after it, "label," is removed.
                    // Anywhere else, ",label" is removed. For "A,B,C", unchecking B gives "A,C",
                    // unchecking A gives "B,C", and "A" minus A gives "".
                    String label = v.getText().toString();
                    if (remarkText.indexOf(label) != -1) {
                        if (remarkText.indexOf(label) == 0) {
                            if (remarkText.length() == label.length()) {
                                remarkText = remarkText.replace(label, "");
                            } else {
                                remarkText = remarkText.replace(label + ",", "");
                            }
                        } else {
                            remarkText = remarkText.replace("," + label, "");
                        }
                    }
                }
                break;
            // 送餐地址(会员地址)
            case R.id.radioFirstAddress:
                if (isChecked) {
                    System.out.println("------MyOrderActivity Tag值: " + firstAddressRadio.getTag());
                    // A chosen saved address locks addressEdit and copies that address and its
                    // ADD_NO tag into it; only clearAddressView unlocks the field.
                    addressEdit.setEnabled(false);
                    addressEdit.setText(firstAddressRadio.getText());
                    addressEdit.setTag(firstAddressRadio.getTag());
                }
                break;
            case R.id.radioSecondAddress:
                if (isChecked) {
                    System.out.println("------MyOrderActivity Tag值: " + secondAddressRadio.getTag());
                    addressEdit.setEnabled(false);
                    addressEdit.setText(secondAddressRadio.getText());
                    addressEdit.setTag(secondAddressRadio.getTag());
                }

                break;
            case R.id.radioThirdAddress:
                if (isChecked) {
                    System.out.println("------MyOrderActivity Tag值: " + thirdAddressRadio.getTag());
                    addressEdit.setEnabled(false);
                    addressEdit.setText(thirdAddressRadio.getText());
                    addressEdit.setTag(thirdAddressRadio.getTag());
                }
                break;
        }
    }

    /**
     * 处理服务端请求的回调
     */
    @Override
    public void callbackByExchange(Uoi uoi, Uoo uoo) {
        // Dispatches on the service name of the request; the four branches match the four requests
        // this activity sends.
        System.out.println("------MyOrderActivity 运行了callbackByExchange!!!!" + uoo.iCode);
        if (uoi.sService.equals("addAppToOrderInfo")) {
            // A new WaitDialog is created for every order answer. It is dismissed on failure here,
            // on status "4", or when the poll limit is reached.
            loadingDialog = WaitDialog.create(this);
            loadingDialog.setMessage("正在加载中...");
            loadingDialog.show();
            placeOrderButton.setEnabled(true);
            // An iCode above zero counts as success.
            if (uoo.iCode > 0) {
                pollTimer = new Timer(true);
                // 定时查询下单状态
                pollTask = new RefreshTimerTask(this);
                pollTimer.schedule(pollTask, 1 * 1000); // 1秒后执行

                try {
                    String orderNo = uoo.getString("ORDER_NO");
                    String orderDate = uoo.getString("ORDER_TIME");
                    // Stored globally so that requestOrderStatus queries this order by its number.
                    EasyOrderBaoApplication.orderNo = orderNo;
                    EasyOrderBaoApplication.orderTime = orderDate;


                } catch (JException e) {
                    e.printStackTrace();
                }
            } else {
                loadingDialog.dismiss();
                ToastUtils.showTextToast(MyOrderActivity.this, "订单提交失败");
            }
        } else if (uoi.sService.equals("queryMemberAddressByNo")) {
            if (uoo.iCode > 0) {
                try {
                    DataSet ds = uoo.getDataSet("MEMBERADDRESS");
                    Row row;
                    if (ds != null) {
                        // With exactly one address, that address is used directly and remembered
                        // as the default that radioReserveLater restores; the address radios are
                        // left as the layout set them.
                        if (ds.size() == 1) {
                            row = (Row) ds.get(0);
                            System.out.println("------MyOrderActivity " + ds.size() + " ,ADD_NO的值为: " + row.getString("ADD_NO"));
                            addressEdit.setEnabled(false);
                            defaultAddress = row.getString("ADDRESS");
                            defaultAddressNo = row.getString("ADD_NO");
                            addressEdit.setText(defaultAddress);
                            addressEdit.setTag(defaultAddressNo);
                        } else {
                            // With several rows, the first three fill the address radios and the
                            // first is checked, which through onCheckedChanged writes it into
                            // addressEdit again. From the fourth row on the loop ends, and an
                            // empty set runs no iteration and leaves the address field untouched.
                            for (int i = 0; i < ds.size(); i++) {
                                row = (Row) ds.get(i);
                                System.out.println("------MyOrderActivity " + i + " ,ADD_NO的值为: " + row.getString("ADD_NO"));
                                if (i == 0) {
                                    addressEdit.setEnabled(false);
                                    addressEdit.setText(row.getString("ADDRESS"));
                                    addressEdit.setTag(row.getString("ADD_NO"));
                                    firstAddressRadio.setText(row.getString("ADDRESS"));
                                    firstAddressRadio.setTag(row.getString("ADD_NO"));
                                    firstAddressRadio.setChecked(true);
                                    firstAddressRadio.setVisibility(View.VISIBLE);
                                } else if (i == 1) {
                                    secondAddressRadio
                                            .setText(row.getString("ADDRESS"));
                                    secondAddressRadio.setTag(row.getString("ADD_NO"));
                                    secondAddressRadio.setVisibility(View.VISIBLE);
                                } else if (i == 2) {
                                    thirdAddressRadio
                                            .setText(row.getString("ADDRESS"));
                                    thirdAddressRadio.setTag(row.getString("ADD_NO"));
                                    thirdAddressRadio.setVisibility(View.VISIBLE);
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                } catch (JException e) {
                    e.printStackTrace();
                }
            }
        } else if (uoi.sService.equals("queryOrderByOrderNo")) {
            try {
                Row r = uoo.getRow("rOrder");
                String status = r.getString("ORDER_STATUS");

                System.out.println("======状态值为: " + status);

                // Status "4" ends polling: result code 6 goes back to the caller, the timer is
                // cancelled and the dialog dismissed. The calls after finish() still run, because
                // finish does not leave this block.
                if (status.equals("4")) {
                    setResult(6);
                    finish();
                    cancelTimer(pollTimer, pollTask);
                    loadingDialog.dismiss();
                    ToastUtils.showTextToast(MyOrderActivity.this, "下单成功！");
                } else {
                    // 尚未成功，停掉后重新开启
                    cancelTimer(pollTimer, pollTask);
                    // The limit is 10000 / 2000 - 1 = 4. At that count the customer is told to
                    // order by phone, the count goes back to 0 and the dialog closes.
                    if (pollCount == POLL_TIMEOUT / POLL_PERIOD - 1) {// 次数用完，停掉计时器
                        ToastUtils.showTextToast(MyOrderActivity.this, "提交失败,请电话订餐");
                        cancelTimer(pollTimer, pollTask);
                        pollCount = 0;
                        loadingDialog.dismiss();
                    } else {
                        // Otherwise a new timer with a CountingTimerTask first fires after 2000 ms
                        // and then every 10000 ms, until the next status answer cancels it again.
                        pollTimer = new Timer(true);
                        pollTask = new CountingTimerTask(this);
                        // 延迟POLL_PERIOD后，每隔POLL_TIMEOUT执行一次
                        pollTimer.scheduleAtFixedRate(pollTask, POLL_PERIOD, POLL_TIMEOUT);
                    }
                }
            } catch (JException e) {
                e.printStackTrace();
            }
        } else if (uoi.sService.equals("queryAppMember")) {
            if (uoo.iCode > 0) {
                try {
                    String userName = uoo.getString("NAME");
                    // An empty NAME leaves nameEdit as it is; a failed query shows the server's
                    // message instead.
                    if (!userName.equals(""))
                        nameEdit.setText(userName);
                } catch (JException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showTextToast(MyOrderActivity.this, uoo.sMsg);
            }
        }
    }

    /**
     * 根据当前页currentPage，来展示相应页面
     */
    public void showCurrentPage() {
        // Any value other than 1 shows the confirm panel.
        if (currentPage == 1) {
            formLayout.setVisibility(View.VISIBLE); // 显示填写信息页面
            confirmLayout.setVisibility(View.GONE);// 隐藏确认订单页面
        } else {
            formLayout.setVisibility(View.GONE); // 隐藏填写信息页面
            confirmLayout.setVisibility(View.VISIBLE);// 显示确认订单页面
        }
    }

    /**
     * 请求地址列表 (1个将用该地址填写到地址输入框,多个点选就写到地址框中)
     */
    public void loadMemberAddresses() {
        // Sends the member number under MENNO; the queryMemberAddressByNo branch of
        // callbackByExchange handles the answer.
        Uoi uoi = new Uoi("queryMemberAddressByNo");
        try {
            uoi.set("MENNO", EasyOrderBaoApplication.memberId);
            RequestHelper.sendRequest(this, uoi, false);
        } catch (JException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求默认用户信息
     */
    public void loadMemberInfo() {
        // Sends the member number under MENNO; the queryAppMember branch of callbackByExchange
        // fills nameEdit from the answer.
        Uoi uoi = new Uoi("queryAppMember");
        try {
            uoi.set("MENNO", EasyOrderBaoApplication.memberId);
            RequestHelper.sendRequest(this, uoi, false);
        } catch (JException e) {
            e.printStackTrace();
        }
    }

    /**
     * 订单状态的查询次数
     */
    int pollCount = 0;

    /**
     * Queries the order number stored by the last successful addAppToOrderInfo answer. A failing
     * set only prints its trace, and the request is still sent; the queryOrderByOrderNo branch
     * then finishes the screen or reschedules polling.
     */
    final void requestOrderStatus() {
        Uoi uoi = new Uoi("queryOrderByOrderNo");
        try {
            uoi.set("OrderNo", EasyOrderBaoApplication.orderNo);
            System.out.println("================order_no" + EasyOrderBaoApplication.orderNo);
        } catch (JException e) {
            e.printStackTrace();
        }
        RequestHelper.sendRequest(this, uoi, false);
    }

    /**
     * Built during field initialization, before onCreate runs, with this activity passed as its
     * argument.
     */
    Runnable syncRunnable = new LoadOrderRunnable(MyOrderActivity.this);
}
