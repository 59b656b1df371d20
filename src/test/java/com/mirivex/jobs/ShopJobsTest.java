/*
 * Drives the shop, order and points screens end to end against the server field's store: it logs
 * in, opens screens, taps their views and then checks both what the screens show and the rows the
 * store holds. Screens started by a tap are taken up with next or startedIntent. A screen that
 * returns a result is built from the intent that started it, and its result is handed back to the
 * caller with receiveResult, so the caller sees what a user would. The helpers below share one
 * pattern: lay out a RecyclerView row, act on it, then settle so that queued work runs before the
 * next check.
 */
package com.mirivex.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirivex.JobTest;
import com.mirivex.R;
import com.mirivex.bean.request.GoodDetailsBean;
import com.mirivex.ui.activity.login.LoginActivity;
import com.mirivex.ui.activity.mine.BuyMemberListActivity;
import com.mirivex.ui.activity.mine.MyCoinActivity;
import com.mirivex.ui.activity.mine.MyOrderActivity;
import com.mirivex.ui.activity.shop.AddaddressActivity;
import com.mirivex.ui.activity.shop.BuyMemberDetailsActivity;
import com.mirivex.ui.activity.shop.CartListActivity;
import com.mirivex.ui.activity.shop.ConfirmOrderActivity;
import com.mirivex.ui.activity.shop.JifenShopActivity;
import com.mirivex.ui.activity.shop.JifenShopDetailsActivity;
import com.mirivex.ui.activity.shop.OrderDetailsActivity;
import com.mirivex.ui.activity.shop.SelectAddressActivity;
import com.mirivex.ui.activity.shop.ShopClassListActivity;
import com.mirivex.ui.activity.shop.ShopGoodsDetailsActivity;
import com.mirivex.ui.activity.shop.ShopHomeActivity;
import com.mirivex.ui.activity.words.PayFailedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shop (shelves, a shelf's list with its filters, a goods page, the cart, the
 * confirmation with its address, the order, whose payment the billing stand-in leaves unpaid), my
 * orders (five tabs, cancel, confirm receipt, delete, goods page) and the points shop (balance,
 * exchange when the points cover it, the membership list).
 */
public class ShopJobsTest extends JobTest {

    // ---- the shop ----

    @Test
    public void browseShelfBuyFromCartStaysUnpaid() throws Exception {
        // Student 20230101 has a balance of 120 points and a default address, which the
        // confirmation below shows. Each shelf grid's count is its adapter's size.
        login("20230101", "123456");
        ShopHomeActivity home = open(ShopHomeActivity.class, null);
        assertEquals("120积分", text(home, R.id.tv_jifen));
        assertEquals("得到语文", text(home, R.id.tv_chinese));
        assertEquals(3, ((AdapterView<?>) home.findViewById(R.id.Chinesegrid)).getCount());
        assertEquals(3, ((AdapterView<?>) home.findViewById(R.id.jifengrid)).getCount());
        // The membership list is only checked for being started. The test then goes on from the
        // home, which stays open.
        click(home, R.id.ll_buyMember);   // 开通会员: the membership list
        next(BuyMemberListActivity.class);

        click(home, R.id.ll_more_chinese);
        ShopClassListActivity shelf = next(ShopClassListActivity.class);
        assertEquals("[小学必背古诗词75首, 阅读理解专项训练（五年级）, 作文素材积累本]", rowTexts(shelf, R.id.tv_title).toString());
        filter(shelf, R.id.rl_filter2, 1);   // 销量由低到高: the two at one price change places
        assertEquals("销量由低到高", text(shelf, R.id.tv_filter2));
        assertEquals("[小学必背古诗词75首, 作文素材积累本, 阅读理解专项训练（五年级）]", rowTexts(shelf, R.id.tv_title).toString());
        // After the price sort the cheapest good, 作文素材积累本 at ￥25.00, comes first, which is why row
        // 0 below opens it.
        filter(shelf, R.id.rl_filter1, 1);   // 价格由低到高
        assertEquals("[作文素材积累本, 阅读理解专项训练（五年级）, 小学必背古诗词75首]", rowTexts(shelf, R.id.tv_title).toString());

        // Shelf rows are RecyclerView rows, so clicking the laid-out row view does what a tap on
        // it does.
        row(shelf.findViewById(R.id.listview), 0).performClick();
        ShopGoodsDetailsActivity goods = next(ShopGoodsDetailsActivity.class);
        assertEquals("作文素材积累本", text(goods, R.id.tv_name));
        assertEquals("￥25.00", text(goods, R.id.tv_price));
        click(goods, R.id.tv_addCart);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        click(goods, R.id.ll_cart);
        CartListActivity cart = next(CartListActivity.class);
        // This student's cart already held two goods. The one just added comes last, at index 2.
        assertEquals("[阅读理解专项训练（五年级）, 口算天天练（五年级下）, 作文素材积累本]", rowTexts(cart, R.id.tv_title).toString());
        // Ticking row 2 and raising its quantity from 1 to 2 gives 2 x 25.00 = ¥50.00. The two
        // unticked rows count for nothing in the total.
        tap(cart, 2, R.id.ll_check);
        tap(cart, 2, R.id.bt_add);
        assertEquals("¥50.00", text(cart, R.id.tv_Totalprice));

        click(cart, R.id.tv_account);
        ConfirmOrderActivity confirm = next(ConfirmOrderActivity.class);
        assertEquals("张明,13800000001", text(confirm, R.id.tv_name));   // the default address
        assertEquals("￥50.00", text(confirm, R.id.tv_totalprice));
        // Submitting shows the payment dialog with the goods title. Its confirm leaves the payment
        // unfinished, so a toast reports the order as unpaid and the failure screen starts.
        click(confirm, R.id.tv_submit);
        Dialog pay = ShadowDialog.getLatestDialog();
        assertEquals("作文素材积累本", text(pay.findViewById(R.id.tv_goods_title)));
        pay.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("支付未完成，订单待付款", ShadowToast.getTextOfLatestToast());
        assertStarted(PayFailedActivity.class);

        JsonObject order = last("shop_orders");
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("北京东路12号3单元402", order.get("address").getAsString());
        JsonObject item = order.getAsJsonArray("goods").get(0).getAsJsonObject();
        assertEquals("3 x2", item.get("good_id").getAsInt() + " x" + item.get("num").getAsInt());
    }

    /** An address chosen from the list after editing it into the default; the order goes to it. */
    @Test
    public void chooseAndEditAddress() throws Exception {
        login("20230101", "123456");
        // cartOf gives the confirmation one good without going through the cart: here good 4 with
        // quantity 2.
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, cartOf("4", "2"));
        click(confirm, R.id.ll_address);
        // The address list is built from the intent that the tap started, not through next, so
        // that its result can later be handed back to the confirmation.
        Intent choose = startedIntent(SelectAddressActivity.class);
        SelectAddressActivity select = Robolectric.buildActivity(SelectAddressActivity.class, choose).setup().get();
        settle();
        assertEquals("[张明,13800000001, 刘芳,13900000002]", rowTexts(select, R.id.tv_content).toString());

        // Editing the second address, 刘芳's. The form opens in edit mode, as its title shows.
        tap(select, 1, R.id.ll_edit);
        Intent edit = startedIntent(AddaddressActivity.class);
        AddaddressActivity form = Robolectric.buildActivity(AddaddressActivity.class, edit).setup().get();
        assertEquals("编辑收货地址", text(form, R.id.tv_mid));
        type(form, R.id.et_detailAddress, "中山北路90号");
        form.findViewById(R.id.tg_ismoren).performClick();   // 设为默认
        click(form, R.id.tv_save);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Robolectric does not pass results between activities built on their own, so the form's
        // result is given to the list by hand. After settling, the first row loses its default
        // mark and the second shows the new detail.
        shadowOf(select).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        settle();
        assertEquals(View.GONE, row(select.findViewById(R.id.listview), 0).findViewById(R.id.tv_ismoren).getVisibility());
        assertEquals("江苏省南京市鼓楼区中山北路90号", text(row(select.findViewById(R.id.listview), 1).findViewById(R.id.tv_address)));

        // Tapping a row of the list opened for a choice sets the list's result, and handing that
        // result to the confirmation fills in the chosen receiver.
        row(select.findViewById(R.id.listview), 1).performClick();
        shadowOf(confirm).receiveResult(choose, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        settle();
        assertEquals("刘芳,13900000002", text(confirm, R.id.tv_name));
        click(confirm, R.id.tv_submit);
        // The order row stores only the detail part of the address, which is the text typed into
        // the form.
        assertEquals("中山北路90号", last("shop_orders").get("address").getAsString());
    }

    /** No address yet: the order waits for one; the form's checks; the new address comes back to the order. */
    @Test
    public void addAddressWhenOrdering() throws Exception {
        // Student 20230102 has no address, so the confirmation refuses to submit and shows its add
        // button.
        login("20230102", "654321");
        ConfirmOrderActivity confirm = open(ConfirmOrderActivity.class, cartOf("6", "1"));
        click(confirm, R.id.tv_submit);
        assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.ll_addAddress).getVisibility());

        click(confirm, R.id.ll_addAddress);
        Intent add = startedIntent(AddaddressActivity.class);
        AddaddressActivity form = Robolectric.buildActivity(AddaddressActivity.class, add).setup().get();
        assertEquals("新增收货地址", text(form, R.id.tv_mid));
        // Each step types into the named field, if one is given, then saves and expects the toast
        // of the first check still failing: an empty name, an empty phone, a ten-digit phone, and
        // then a missing region.
        String[][] steps = {
                {"", "请输入收货人姓名"},
                {"et_name 李思雨", "请输入收货人手机号"},
                {"et_phone 1380000000", "请输入正确的手机号"},
                {"et_phone 13800000002", "请输入收货人地区"}};
        for (String[] step : steps) {
            if (!step[0].isEmpty()) {
                // The field name and the text are split on a single space, so neither may contain
                // one. The name is turned into a view id through the app's resources.
                String[] field = step[0].split(" ");
                type(form, form.getResources().getIdentifier(field[0], "id", form.getPackageName()), field[1]);
            }
            click(form, R.id.tv_save);
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        click(form, R.id.tv_address);   // the region popup: its first province, city and area
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's right button accepts its first province, city and area without any change.
        popup.getContentView().findViewById(R.id.right).performClick();
        assertEquals("广东省广州市天河区", text(form, R.id.tv_address));
        click(form, R.id.tv_save);
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_detailAddress, "天河路1号");
        click(form, R.id.tv_save);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // The new address comes back to the confirmation by hand. The confirmation then shows the
        // region and the detail joined.
        shadowOf(confirm).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        settle();
        assertEquals("广东省广州市天河区天河路1号", text(confirm, R.id.tv_address));
        click(confirm, R.id.tv_submit);
        // The order takes the receiver's name from the new address.
        assertEquals("李思雨", last("shop_orders").get("username").getAsString());
    }

    /** Quantities (+, - not below 1, the number dialog) and totals; the server keeps them; deletes. */
    @Test
    public void cartQuantitiesAndDeletes() throws Exception {
        login("20230101", "123456");
        CartListActivity cart = open(CartListActivity.class, null);
        // With nothing ticked the account button refuses. This student's cart holds two rows, as
        // the select-all count shows.
        click(cart, R.id.tv_account);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        click(cart, R.id.ll_checkAll);
        assertEquals("全选(2)", text(cart, R.id.tv_allNums));
        assertEquals("¥58.60", text(cart, R.id.tv_Totalprice));   // 25.00 + 2 x 16.80
        // Tapping row 0's quantity opens a number dialog. A value that is not a whole number keeps
        // the dialog open; a whole number is taken.
        tap(cart, 0, R.id.et_num);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_title)).setText("1.5");   // not a whole number: refused
        dialog.findViewById(R.id.btn_right).performClick();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.et_title)).setText("3");
        dialog.findViewById(R.id.btn_right).performClick();
        settle();
        // With row 0 at 3, the total is 3 x 25.00 + 2 x 16.80 = 108.60.
        assertEquals("3", text(row(cart.findViewById(R.id.listview), 0).findViewById(R.id.et_num)));
        assertEquals("¥108.60", text(cart, R.id.tv_Totalprice));
        // Row 1 goes from 2 to 1, and the second minus is held at 1, so the total becomes 75.00 +
        // 16.80 = 91.80.
        tap(cart, 1, R.id.bt_reduce);
        tap(cart, 1, R.id.bt_reduce);                             // not below 1
        assertEquals("¥91.80", text(cart, R.id.tv_Totalprice));

        CartListActivity again = open(CartListActivity.class, null);   // the server kept them
        assertEquals("[3, 1]", rowTexts(again, R.id.et_num).toString());
        tap(again, 1, R.id.ll_check);                                   // a total of its own
        assertEquals("¥16.80", text(again, R.id.tv_Totalprice));
        click(again, R.id.tv_right);                                    // edit mode
        // In edit mode a row's remove button deletes that row at once. Here the first row goes.
        tap(again, 0, R.id.tv_removeOrder);
        assertEquals("[口算天天练（五年级下）]", rowTexts(again, R.id.tv_title).toString());
        // Deleting all needs ticked rows. After select-all the list is emptied.
        click(again, R.id.tv_deleteAll);
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        click(again, R.id.ll_checkAll);
        click(again, R.id.tv_deleteAll);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.listview)).getAdapter().getItemCount());
        // Leaving edit mode on an empty cart only reports that the cart is empty.
        click(again, R.id.tv_right);
        assertEquals("暂时无商品", ShadowToast.getTextOfLatestToast());

        for (int i = 0; i < 10; i++) {   // a cart as long as a page comes whole: reaching its end adds no copy
            JsonObject row = new JsonObject();
            // Each added row belongs to student 20230101 through that user's id in the store, and
            // each adds good 2 once.
            row.add("user_id", server.store().find("users", "stuno", "20230101").get("id"));
            row.addProperty("good_id", 2);
            row.addProperty("num", 1);
            server.store().add("shop_carts", row);
        }
        RecyclerView full = open(CartListActivity.class, null).findViewById(R.id.listview);
        // Laying out row 9 scrolls the list to its end. After settling, the count must still be
        // 10.
        row(full, 9);
        settle();
        assertEquals(10, full.getAdapter().getItemCount());
    }

    // ---- my orders ----

    @Test
    public void ordersTabsCancelConfirmDelete() throws Exception {
        login("20230101", "123456");
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        // These are the expected order numbers per tab, from tab 0 (all) to tab 4. Each of the
        // other tabs holds the one order in its state.
        String[] tabs = {"[SO202409150006, SO202409100004, SO202409080003, SO202409050002, SO202409010001]",
                "[SO202409100004]", "[SO202409050002]", "[SO202409010001]", "[SO202409150006]"};
        // Walking from the last tab down leaves the pager on tab 0, the list that the steps below
        // act on.
        for (int i = tabs.length - 1; i >= 0; i--) {
            assertEquals(tabs[i], rowTexts(tab(orders, i), R.id.tv_sn).toString());
        }
        RecyclerView all = tab(orders, 0);
        // The row states are: 0 done, 1 unpaid, 2 cancelled, 3 awaiting shipment, 4 awaiting
        // receipt. A row's state decides what its first button does.
        assertEquals("[已完成, 待付款, 已取消, 待发货, 待收货]", rowTexts(all, R.id.tv_status).toString());

        // Cancelling an unpaid order changes its status in place, with no question asked.
        tap(row(all, 1), R.id.tv_status1);             // 取消订单
        assertEquals("已取消", text(row(all, 1).findViewById(R.id.tv_status)));
        tap(row(all, 4), R.id.tv_status1);             // 确认收货, after its question
        assertEquals("是否要确认收货", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
        answer(true);
        assertEquals("已完成", text(row(all, 4).findViewById(R.id.tv_status)));
        // Row 2 is now cancelled, so its button deletes. Answering no keeps all five rows.
        tap(row(all, 2), R.id.tv_status1);             // 删除订单: cancelled, then kept
        assertEquals("是否要删除订单", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)));
        answer(false);
        assertEquals(5, all.getAdapter().getItemCount());
        tap(row(all, 2), R.id.tv_status1);
        answer(true);
        // Answering yes removes SO202409080003 from the list.
        assertEquals("[SO202409150006, SO202409100004, SO202409050002, SO202409010001]", rowTexts(all, R.id.tv_sn).toString());

        // Row 0's goods sit in an AdapterView inside the row. A view made by that adapter is
        // clicked to open a goods page.
        AdapterView<?> goods = row(all, 0).findViewById(R.id.gridview);
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.ll_goodsDetails).performClick();
        ShopGoodsDetailsActivity page = next(ShopGoodsDetailsActivity.class);
        assertEquals("阅读理解专项训练（五年级）", text(page, R.id.tv_name));
    }

    /** An unpaid order's details: paying it goes to the billing stand-in, which leaves it unpaid. */
    @Test
    public void payUnpaidOrderStaysUnpaid() throws Exception {
        login("20230101", "123456");
        MyOrderActivity orders = open(MyOrderActivity.class, null);
        // Tab 1 lists the unpaid order. The row's second button opens the order details rather
        // than paying at once.
        tap(row(tab(orders, 1), 0), R.id.tv_status2);   // 立刻支付
        OrderDetailsActivity details = next(OrderDetailsActivity.class);
        assertEquals("待付款", text(details, R.id.tv_status));
        assertEquals("￥63.40", text(details, R.id.tv_totalprice));
        click(details, R.id.tv_pay);
        assertEquals("小学必背古诗词75首等2件商品", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_goods_title)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();
        assertStarted(PayFailedActivity.class);
        // Reopening the orders shows the order still in the unpaid tab, so the unfinished payment
        // left its state as it was.
        MyOrderActivity again = open(MyOrderActivity.class, null);
        assertEquals("[SO202409100004]", rowTexts(tab(again, 1), R.id.tv_sn).toString());
    }

    @Test
    public void shopScreensNeedLogin() throws Exception {
        // No login happens in this test, so each of these screens sends the user to the login
        // screen.
        open(CartListActivity.class, null);
        assertStarted(LoginActivity.class);
        open(MyOrderActivity.class, null);
        assertStarted(LoginActivity.class);
        open(ConfirmOrderActivity.class, cartOf("1", "1"));
        assertStarted(LoginActivity.class);
        open(JifenShopActivity.class, null);   // the user's points come back without data
        assertStarted(LoginActivity.class);
    }

    // ---- points ----

    @Test
    public void exchangePointsAndMembership() throws Exception {
        login("20230101", "123456");
        // Student 20230101 starts with 120 points.
        MyCoinActivity coin = open(MyCoinActivity.class, null);
        assertEquals("120", text(coin, R.id.tv_jifen));
        click(coin, R.id.ll_jifen_shop);
        JifenShopActivity shop = next(JifenShopActivity.class);
        assertEquals("120积分", text(shop, R.id.tv_jifen));
        assertEquals("138****0001", text(shop, R.id.tv_phone));
        assertEquals("[100, 80, 300]", rowTexts(shop, R.id.tv_price).toString());

        // 300 points: more than the balance, refused
        JifenShopDetailsActivity dear = openGoods(shop, 2);
        // Row 2 costs 300 points, 180 more than the 120 held. A refused exchange keeps the goods
        // page open, while a covered one finishes it.
        exchange(dear);
        assertEquals("积分不足，还差180积分", ShadowToast.getTextOfLatestToast());
        assertFalse(dear.isFinishing());
        // 100 points: covered
        JifenShopDetailsActivity goods = openGoods(shop, 0);
        assertEquals("小学必背古诗词75首", text(goods, R.id.tv_title));
        assertEquals("已有18人购买", text(goods, R.id.tv_buy_num));
        exchange(goods);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(goods.isFinishing());
        // Reopening my points reads the new balance: 120 - 100 = 20.
        assertEquals("20", text(open(MyCoinActivity.class, null), R.id.tv_jifen));

        click(shop, R.id.ll_buy);
        // The points shop's membership button opens the same list as the shop home's.
        BuyMemberListActivity members = next(BuyMemberListActivity.class);
        assertEquals("[VIP会员 年卡, VIP会员 月卡]", rowTexts(members, R.id.tv_title).toString());
        row(members.findViewById(R.id.listview), 0).performClick();
        BuyMemberDetailsActivity details = next(BuyMemberDetailsActivity.class);
        assertEquals("购买", text(details, R.id.tv_mid));
    }

    // ---- helpers ----

    private static Bundle cartOf(String goodId, String num) {
        // Only the goods id, quantity, price and title are set. The price and title are fixed for
        // every call.
        GoodDetailsBean bean = new GoodDetailsBean();
        bean.setGoodId(goodId);
        bean.setNum(num);
        bean.setPrice("10.00");
        bean.setTitle("商品" + goodId);
        // An ArrayList is used because putSerializable takes a Serializable. The list is stored
        // under the key cart.
        ArrayList<GoodDetailsBean> cart = new ArrayList<>();
        cart.add(bean);
        Bundle extras = new Bundle();
        extras.putSerializable("cart", cart);
        return extras;
    }

    /**
     * Copies the collection into a list to reach its final element, the row added last. An empty
     * collection makes get throw.
     */
    private JsonObject last(String collection) {
        List<JsonElement> items = new ArrayList<>();
        server.store().list(collection).forEach(items::add);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /**
     * Casts to TextView, so the view must be one.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The started screen's intent, which must be of the class expected. */
    private static Intent startedIntent(Class<?> expected) throws InterruptedException {
        // Settles first, so that screens started by queued work are already in the queue.
        // getNextStartedActivity then takes the intent off the queue, so a second call sees the
        // following one.
        settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Checks the next started screen and drops it without building it.
     */
    private static void assertStarted(Class<?> expected) throws InterruptedException {
        startedIntent(expected);
    }

    /** Opens a filter's popup and picks its row. */
    private static void filter(ShopClassListActivity shelf, int filter, int position) throws Exception {
        click(shelf, filter);
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup holds several lists, and only the visible one belongs to this filter. Its row
        // view at the given position is built from the adapter and clicked, which works only when
        // the rows handle clicks themselves.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) {
                ListView list = (ListView) content.getChildAt(i);
                list.getAdapter().getView(position, null, list).performClick();
            }
        }
        settle();
    }

    /** A list's row at the adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        // Scrolling only asks for the position. The forced layout then binds the row; without it,
        // findViewHolderForAdapterPosition can return null for a row that is not laid out.
        list.scrollToPosition(position);
        relayout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static List<String> rowTexts(Activity activity, int id) {
        return rowTexts((RecyclerView) activity.findViewById(R.id.listview), id);
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Every position is brought into view in turn, so lists longer than one screen are read
        // whole.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i).findViewById(id)));
        }
        return texts;
    }

    private static void tap(Activity activity, int position, int id) throws Exception {
        tap(row(activity.findViewById(R.id.listview), position), id);
    }

    private static void tap(View row, int id) throws Exception {
        // performClick returns true only when a click listener ran, so a view without a listener
        // fails here.
        assertTrue(row.findViewById(id).performClick());
        settle();
    }

    /** The confirmation dialog's right (yes) or left (no) button. */
    private static void answer(boolean yes) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.btn_right : R.id.btn_left).performClick();
        settle();
    }

    /** The order list of a tab (0 全部 … 4 已完成), its page shown. */
    private static RecyclerView tab(MyOrderActivity orders, int types) throws Exception {
        ((ViewPager) orders.findViewById(R.id.viewPager)).setCurrentItem(types, false);
        // The page is changed without smooth scrolling. Settling then lets the tab's fragment be
        // created and get its view.
        settle();
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            // A tab is found by its types argument. The default of -1 keeps fragments without that
            // argument from matching, and fragments with no view yet are skipped.
            if (f.getArguments() != null && f.getArguments().getInt("types", -1) == types && f.getView() != null) {
                return f.getView().findViewById(R.id.listview);
            }
        }
        throw new AssertionError("no tab " + types);
    }

    private static JifenShopDetailsActivity openGoods(JifenShopActivity shop, int position) throws Exception {
        row(shop.findViewById(R.id.listview), position).performClick();
        return next(JifenShopDetailsActivity.class);
    }

    /** 立即兑换, then the dialog's confirm. */
    private static void exchange(JifenShopDetailsActivity goods) throws Exception {
        // The buy button opens a confirmation dialog. The exchange happens only after the dialog's
        // confirm.
        click(goods, R.id.tv_buy);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settle();
    }

    private static void relayout(View view) {
        // Measures the whole window at a fixed 480 x 800, so lists get a real size and bind their
        // rows.
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
