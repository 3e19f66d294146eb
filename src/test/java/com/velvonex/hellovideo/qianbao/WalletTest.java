/*
 * Tests the wallet, coin details, transfers, pricing currency, node joining and PV packages
 * against the test server, each reached from the drawer on the 我的 tab. The field main caches the
 * start screen across drawer() calls within a test, so a test that needs another account clears it
 * before calling drawer() again. Payments go through a payment-password box where 111111 is
 * refused and 123456 accepted for these accounts. choose() picks from the bottom choice dialogs
 * that several screens open.
 */
package com.velvonex.hellovideo.qianbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvonex.hellovideo.AppTestBase;
import com.velvonex.hellovideo.MainActivity;
import com.velvonex.hellovideo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WalletTest extends AppTestBase {
    MainActivity main;

    /** Logged in as phone: 我的 tab, then the drawer row labelled entry. */
    Activity drawer(String phone, String entry) {
        // Only the first call in a test logs in and opens the tab. Later calls reuse main and
        // ignore phone.
        if (main == null) main = openTab(phone, R.id.btn_shouye_wode);
        drawerEntry(main, entry);
        return openNext();
    }

    /**
     * Every screen here keeps its list under the id recycleView; position is an adapter position.
     */
    static View row(Activity screen, int position) {
        return row((RecyclerView) view(screen, R.id.recycleView), position);
    }

    /** Picks item i of the bottom choice dialog last shown. */
    void choose(int i) {
        // Reads the items container of the most recent dialog, so it must follow the click that
        // opened the dialog. i counts from 0 in display order.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.kk_vg_dialog_dibu_xuanze_items);
        items.getChildAt(i).performClick();
        settle();
    }

    @Test
    public void walletBalances() {
        Activity wallet = drawer(P1, "币币钱包");
        // HCC's 17500.00 is 5000.0000 at 3.50; the rest of the 18900.00 total comes from the other
        // rows.
        assertEquals("18900.00", text(wallet, R.id.tv_qianbao_yue));
        assertEquals("(CNY)", text(wallet, R.id.tv_qianbao_zhehou_label));
        View hcc = row(wallet, 0);
        assertEquals("HCC", text(hcc, R.id.tv_qianbao_name));
        assertEquals("5000.0000", text(hcc, R.id.tv_qianbao_item_yue));
        assertEquals("100.0000", text(hcc, R.id.tv_qianbao_item_dongjie));
        assertEquals("17500.00", text(hcc, R.id.tv_qianbao_item_yue_zhehou));
        assertEquals("200.0000", text(row(wallet, 1), R.id.tv_qianbao_item_yue));
        // The exchange entry fires ACTION_VIEW on the server's trade page instead of opening an
        // in-app screen.
        click(wallet, R.id.vg_qianbao_jiaoyisuo);
        Intent intent = nextIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(server.getBaseUrl() + "/api/html/trade.htm", intent.getDataString());
    }

    @Test
    public void coinHistoryAndSwitchCoin() {
        Activity wallet = drawer(P1, "币币钱包");
        row(wallet, 0).performClick();
        Activity detail = openNext();
        assertEquals("HCC", text(detail, R.id.title_title_tv));
        assertEquals("5000.0000", text(detail, R.id.tv_qianbao_xiangqing_yue));
        assertEquals("冻结 100.0000", text(detail, R.id.tv_qianbao_xiangqing_yue_dongjie));
        assertEquals("系统发放", text(row(detail, 0), R.id.tv_qianbao_mingxi_state));
        // Clicking the title opens the coin choice. Item 1 switches this same screen to USDT, with
        // its balance and history.
        click(detail, R.id.title_title_tv);
        choose(1);
        assertEquals("USDT", text(detail, R.id.title_title_tv));
        assertEquals("200.0000", text(detail, R.id.tv_qianbao_xiangqing_yue));
        assertEquals("余：200.0000", text(row(detail, 0), R.id.tv_qianbao_mingxi_remain));
    }

    @Test
    public void coinInfoPage() {
        Activity wallet = drawer(P1, "币币钱包");
        row(wallet, 0).performClick();
        Activity detail = openNext();
        click(detail, R.id.title_right_img);
        Activity info = openNext();
        assertEquals("Hello Coin", text(info, R.id.tv_bi_name));
        assertEquals("3.50", text(info, R.id.tv_bi_jiage));
        assertEquals("流通中", text(info, R.id.tv_bi_faxin_zhuangtai));
        assertEquals("6300.0000", text(info, R.id.tv_bi_faxin_liutong));
        click(info, R.id.tv_bi_guanwang);
        Intent intent = nextIntent();
        // The official-site link is opened with the very text shown on the page as its data.
        assertEquals(text(info, R.id.tv_bi_guanwang), intent.getDataString());
    }

    /** From the wallet's 转币 button: the transfer screen for HCC. */
    Activity transferScreen(String phone) {
        Activity wallet = drawer(phone, "币币钱包");
        click(wallet, R.id.btn_qianbao_zhuanbi);
        // Item 0 of the coin choice is HCC, the coin the transfer tests expect.
        choose(0);
        return openNext();
    }

    /**
     * coin is a row position in the wallet list; 0 is HCC here.
     */
    static String balance(Activity wallet, int coin) {
        return text(row(wallet, coin), R.id.tv_qianbao_item_yue);
    }

    @Test
    public void transferToInAppAccount() {
        Activity transfer = transferScreen(P1);
        assertEquals("5000.0000 HCC", text(transfer, R.id.tv_huazhuan_yue));
        click(transfer, R.id.tv_zhuanbi_type);
        // The type starts on the exchange account; item 1 switches to the in-app account, whose
        // recipient nickname appears once the number is typed and settled.
        choose(1);
        assertEquals("哈啰账户", text(transfer, R.id.tv_zhuanbi_type));
        type(transfer, R.id.et_zhuanbi_zhanghu, "13800000002");
        settle();
        assertEquals("小鹿", text(transfer, R.id.tv_jiaoyisuo_nickname));
        type(transfer, R.id.et_huazhuan_shuliang, "100");
        // The fee follows the typed amount: 1.0000 HCC on 100.
        assertEquals("1.0000 HCC", text(transfer, R.id.tv_huazhuan_shouxufei));
        click(transfer, R.id.btn_qianbao_queren_zhuanbi);
        pay("111111");
        assertEquals("交易密码错误", toast());
        assertFalse(transfer.isFinishing());
        // A refused password starts nothing, so no success-screen intent is pending.
        assertNull(nextIntent());
        click(transfer, R.id.btn_qianbao_queren_zhuanbi);
        pay("123456");
        assertEquals("转账成功", toast());
        assertTrue(transfer.isFinishing());
        Activity success = openNext();
        assertTrue(contentFragment(success) instanceof QianBaoZhuanBiChengGongFragment);
        click(success, R.id.title_right_img);
        assertImageShared();
        // The sender's HCC falls from 5000.0000 by exactly the 100 sent.
        assertEquals("4900.0000", balance(drawer(P1, "币币钱包"), 0));
        // Clearing main makes drawer() log in as the recipient instead of reusing the sender's
        // screen.
        main = null;
        assertEquals("899.0000", balance(drawer("13800000002", "币币钱包"), 0));
    }

    @Test
    public void transferToExchangeAccount() {
        Activity transfer = transferScreen(P1);
        assertEquals("交易所账户", text(transfer, R.id.tv_zhuanbi_type));
        type(transfer, R.id.et_zhuanbi_zhanghu, P1);
        click(transfer, R.id.btn_qianbao_queren_zhuanbi);
        // Submitting without an amount is refused with a toast before any payment box.
        assertEquals("转币数量", toast());
        // 5000.5 exceeds the 5000.0000 balance by 0.5, so it is refused after the password is
        // given.
        type(transfer, R.id.et_huazhuan_shuliang, "5000.5");
        click(transfer, R.id.btn_qianbao_queren_zhuanbi);
        pay("123456");
        assertEquals("HCC余额不足", toast());
        // tv_zhuanbi_quanbu fills in the whole balance; that transfer succeeds and leaves 0.0000.
        click(transfer, R.id.tv_zhuanbi_quanbu);
        click(transfer, R.id.btn_qianbao_queren_zhuanbi);
        pay("123456");
        assertEquals("转账成功", toast());
        assertEquals("0.0000", balance(drawer(P1, "币币钱包"), 0));
    }

    @Test
    public void choosePricingCurrency() {
        Activity settings = drawer(P1, "设置");
        assertEquals("人民币 CNY", text(settings, R.id.tv_jijia_fangshi));
        click(settings, R.id.tv_jijia_fangshi);
        // Item 1 of the pricing choice is USD. The wallet and the video reward then show USD
        // values.
        choose(1);
        assertEquals("计价方式已切换为美元 USD", toast());
        assertEquals("美元 USD", text(settings, R.id.tv_jijia_fangshi));
        Activity wallet = drawer(P1, "币币钱包");
        assertEquals("(USD)", text(wallet, R.id.tv_qianbao_zhehou_label));
        assertEquals("2700.00", text(wallet, R.id.tv_qianbao_yue));
        // In USD, HCC is 5000.0000 at 0.50, giving 2500.00, and the video's 5.0000 HCC reward
        // shows 2.50 at the same rate.
        assertEquals("2500.00", text(row(wallet, 0), R.id.tv_qianbao_item_yue_zhehou));
        View video = playingPage(startMain());
        assertEquals("+5.0000 HCC", text(video, R.id.tv_tongkuan_shouyi));
        assertEquals("2.50", text(video, R.id.tv_guanggao_rmb));
    }

    @Test
    public void joinNode() {
        Activity nodes = drawer(P1, "哈啰节点");
        assertEquals("3", text(nodes, R.id.tv_jiedian_qishu));
        assertEquals("已加入 0/100", text(row(nodes, 0), R.id.tv_jiedian_yijiaru));
        // Each payBox call clicks the join button of node row 0 and returns the newest dialog, so
        // the last call opens a fresh box showing the lowered balance.
        Dialog box = payBox(nodes);
        assertEquals("100.0000", text(box, R.id.tv_zhifu_jine));
        assertEquals("5000.0000", text(box, R.id.tv_zhifu_yue));
        payInBox(box, "111111");
        assertEquals("交易密码错误", toast());
        assertTrue(box.isShowing());
        payInBox(box, "123456");
        assertEquals("认购成功", toast());
        assertFalse(box.isShowing());
        // After the 100.0000 join, the seats go from 0/100 to 1/100, and a new box shows 5000.0000
        // less 100, i.e. 4900.0000.
        assertEquals("已加入 1/100", text(row(nodes, 0), R.id.tv_jiedian_yijiaru));
        assertEquals("4900.0000", text(payBox(nodes), R.id.tv_zhifu_yue));
    }

    Dialog payBox(Activity nodes) {
        row(nodes, 0).findViewById(R.id.btn_jiaru_jiedian).performClick();
        settle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void nodeJoinRecords() {
        Activity nodes = drawer(P1, "哈啰节点");
        row(nodes, 1).performClick();
        Activity records = openNext();
        assertEquals("2", text(records, R.id.title_title_tv));
        // Each record row shows the seat as 1/50 plus a masked phone number.
        assertEquals("1/50", text(row(records, 0), R.id.tv_geren_nickname));
        assertEquals("138****0002", text(row(records, 0), R.id.tv_geren_desc));

        String seatsLeft = slots(row(nodes, 1));
        RecyclerView list = view(nodes, R.id.recycleView);
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(0);
        // Rebinding the holder of position 0 with position 1's data must give the same seat digits
        // as the freshly bound row 1, so a reused row keeps no stale slots from its earlier node.
        list.getAdapter().bindViewHolder(recycled, 1);
        assertEquals(seatsLeft, slots(recycled.itemView));
    }

    /** The digits in a node row's seat slots. */
    static String slots(View row) {
        ViewGroup slots = row.findViewById(R.id.vg_jiedian_xiwei_shengyu);
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < slots.getChildCount(); i++)
            if (slots.getChildAt(i).getBackground() != null) digits.append(((TextView) slots.getChildAt(i)).getText());
        return digits.toString();
    }

    @Test
    public void buyPvPackage() {
        Activity pv = drawer(P1, "Page view");
        assertEquals("500.00", text(pv, R.id.tv_pv_yue));
        assertEquals("10.00", text(pv, R.id.tv_taocan_shuliang));
        click(pv, R.id.imgv_seek_jia);
        // The amount starts at 10.00, and one press of the plus button raises it to 50.00.
        assertEquals("50.00", text(pv, R.id.tv_taocan_shuliang));
        click(pv, R.id.tv_duihuan_taocan);
        pay("111111");
        assertEquals("交易密码错误", toast());
        click(pv, R.id.tv_duihuan_taocan);
        pay("123456");
        assertEquals("兑换成功，看完10个任务视频可得65.00 PV", toast());
        // The PV balance drops by the 50.00 exchanged, from 500.00 to 450.00.
        assertEquals("450.00", text(pv, R.id.tv_pv_yue));
    }

    @Test
    public void pvHistory() {
        Activity pv = drawer(P1, "Page view");
        click(pv, R.id.tv_duihuan_taocan);
        // One exchange at the default 10.00 is made first, so the history's tab 0 holds two rows
        // with the -10.0000 entry first.
        pay("123456");
        click(pv, R.id.title_right_img);
        Activity history = openNext();
        assertEquals(2, rows(history));
        assertEquals("-10.0000", text(row(history, 0), R.id.tv_pv_jilu_shuliang));
        clickTab(view(history, R.id.kTabNormalLayout), 1);
        assertEquals(1, rows(history));
        // Tab 1 holds the +500.0000 entry alone, and tab 2 holds the package purchase record.
        assertEquals("+500.0000", text(row(history, 0), R.id.tv_pv_jilu_shuliang));
        clickTab(view(history, R.id.kTabNormalLayout), 2);
        assertEquals(1, rows(history));
        assertEquals("购买体验包", text(row(history, 0), R.id.tv_pv_jilu_state));
    }

    static int rows(Activity screen) {
        return ((RecyclerView) view(screen, R.id.recycleView)).getAdapter().getItemCount();
    }
}
