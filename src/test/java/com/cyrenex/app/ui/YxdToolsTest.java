/*
 * Checks the contribution and personal-tax calculators by typing amounts, clicking, and comparing
 * the figures shown with worked values. The contribution test waits for the loaded base range
 * before typing. The tax test picks the month through a list dialog after the amounts are in. The
 * remaining tests open information and navigation pages, some with hand-built intents, and check
 * their titles, the next screen started, or the HTML loaded.
 */
package com.cyrenex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.cyrenex.app.BackendTest;
import com.cyrenex.app.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The calculators and the information pages.
 */
public class YxdToolsTest extends BackendTest {

    @Test
    public void theContributionsAreCalculatedFromTheBases() {
        loggedInAs("1");
        YXDInsuranceCalculatorActivity calc = open(YXDInsuranceCalculatorActivity.class);
        // The hint holds the permitted base range once the screen's data has loaded; nothing is
        // typed before that.
        waitFor(() -> "6326~33891".equals(String.valueOf(((EditText) calc.findViewById(R.id.security_base_et)).getHint())));
        type(calc, R.id.security_base_et, "10000");
        type(calc, R.id.fund_base_et, "5000");
        click(calc, R.id.search_cost);
        // With a social base of 10000 and a fund base of 5000, company 3350 plus personal 1653
        // make the 5003 total; the personal 养老 share is 800 (8% of 10000) and the company fund
        // share is 600 (12% of 5000).
        waitFor(() -> "¥5003.00".equals(textOf(calc, R.id.shebmoney)));
        assertEquals("¥3350.00", textOf(calc, R.id.qymoney));
        assertEquals("¥1653.00", textOf(calc, R.id.grmoney));
        assertEquals("800.00", textOf(calc, R.id.ylao_pserson));
        assertEquals("600.00", textOf(calc, R.id.gjj_company));

        // unticking 缴纳公积金 leaves the fund out of the total
        ((android.widget.CheckBox) calc.findViewById(R.id.fund)).setChecked(false);
        click(calc, R.id.search_cost);
        // 5003 less 3803 is 1200, which is the company's 600 fund share plus an equal personal
        // share.
        waitFor(() -> "¥3803.00".equals(textOf(calc, R.id.shebmoney)));

        // a base the stand-in can't read is refused with its message
        type(calc, R.id.security_base_et, ".");
        click(calc, R.id.search_cost);
        waitForHud("缴费基数不正确");
        // A refused base leaves the last total in place.
        assertEquals("¥3803.00", textOf(calc, R.id.shebmoney));
    }

    @Test
    public void theTaxOfAKnownIncomeIsShown() {
        loggedInAs("1");
        YXDPersonalTaxCalculatorActivity tax = open(YXDPersonalTaxCalculatorActivity.class);
        click(tax, R.id.pay);
        // Paying with no salary typed is refused before any figure is worked.
        assertEquals("请输入本月税前工资", hud());
        type(tax, R.id.month, "12");
        type(tax, R.id.bysqgz, "20000");
        type(tax, R.id.grwxyj, "2000");
        type(tax, R.id.zsfjskc, "1000");
        // the month is picked after the amounts: the totals follow it
        click(tax, R.id.month);
        // Position 2 of the month list, confirmed with the positive button, makes the cumulative
        // salary three months of 20000, which is 60000.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("60000", textOf(tax, R.id.bysqgz_lj));
        click(tax, R.id.pay);
        Intent result = next(tax);
        // The two figures differ by 360, the amount the result page shows for this month.
        assertEquals("1080.00", result.getStringExtra("ljgs"));
        assertEquals("720.00", result.getStringExtra("yjgs"));

        YXDPersonalTaxCalculatorResultActivity page = open(YXDPersonalTaxCalculatorResultActivity.class, result);
        assertEquals("360.00", textOf(page, R.id.bygs));
        // 20000 less the 2000 contribution and the 360 tax is 17640.
        assertEquals("17640.00", textOf(page, R.id.shgz));
    }

    @Test
    public void theServicePagesOpenTheirInformationAndOrders() {
        YXDInsurancePathActivity path = open(YXDInsurancePathActivity.class);
        click(path, R.id.iv_liuyan);
        // No login is made in this test, so the path page's message button opens the login screen.
        assertEquals(YXDLoginActivity.class.getName(), next(path).getComponent().getClassName());

        YXDServiceActivity service = open(YXDServiceActivity.class);
        click(service, R.id.tv_gongjijinfuwu);
        Intent info = next(service);
        // The service page tells the static page which text to show through the int extra type; 2
        // gives the 公积金服务 page.
        assertEquals(2, info.getIntExtra("type", 0));
        YXDStaticActivity page = open(YXDStaticActivity.class, info);
        assertEquals("公积金服务", textOf(page, R.id.title));

        // NewPolicyActivity takes its type as a string and shows it as its title.
        Intent policyIntent = new Intent(RuntimeEnvironment.getApplication(), NewPolicyActivity.class).putExtra("type", "社保服务");
        NewPolicyActivity policy = open(NewPolicyActivity.class, policyIntent);
        assertEquals("社保服务", textOf(policy, R.id.tv_title_name));
        click(policy, R.id.go_pay);
        assertEquals(NewFastInsuranceActivity.class.getName(), next(policy).getComponent().getClassName());

        NewTypeActivity types = open(NewTypeActivity.class);
        // Position 2 of the type list opens the supplementary medical product list.
        shadowOf((ListView) types.findViewById(R.id.xListView)).performItemClick(2);
        assertEquals(NewSupplementMedicalActivity.class.getName(), next(types).getComponent().getClassName());
    }

    @Test
    public void aWebContentPageShowsItsHtml() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewContentActivity.class).putExtra("web_content", "<p>欢迎关注平台动态</p>");
        WebViewContentActivity page = open(WebViewContentActivity.class, intent);
        // The HTML from the web_content extra is loaded as data, unchanged.
        assertEquals("<p>欢迎关注平台动态</p>", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data);
    }
}
