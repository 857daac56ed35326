/*
 * Checks that the settings packed with the app decode through AppUtils, CommonUtil and AssetUtils
 * into the beans the screens read. present fails on any text that is null or empty. formats runs
 * String.format with sample arguments and requires each argument's text to appear in the result,
 * so a template with a wrong conversion or a dropped placeholder fails. Each test starts from
 * AppState.reset.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.text.TextUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;
import java.util.HashSet;

import app.support.CommonUtil;
import app.support.DeviceInfo;
import app.util.AppUtils;
import app.util.AssetUtils;
import v.b.user.bean.AppConfig;
import v.b.user.bean.StringJson;
import v.b.user.bean.SuperConfig1;
import v.b.user.bean.SuperConfig2;
import v.b.user.bean.SuperConfig3;
import v.b.user.bean.SuperConfig4;
import v.b.user.bean.SuperConfigBk;
import v.b.user.bean.SuperConfigEH;
import v.b.user.bean.SuperConfigGH;
import v.b.user.bean.SuperConfigJM;
import v.b.user.bean.SuperConfigWa;
import v.b.user.bean.Tips;
import v.n.bean.TaskConfig;
import v.n.bean.UserData;
import support.AppState;

/**
 * The packed settings decode into the beans the screens read, with each text there and each
 * format taking the arguments its screen gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsPackedTest {
    @Before
    public void freshState() {
        AppState.reset();
    }


    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing key and a blank value both fail.
     */
    private static void present(String... texts) {
        for (String text : texts) {
            assertFalse(TextUtils.isEmpty(text));
        }
    }

    /** Formats as the screen does; every argument must show in the result. */
    private static void formats(String template, Object... args) {
        present(template);
        // String.format throws when a conversion does not fit its argument, for example %d given
        // "App". It silently ignores extra arguments, which is why the loop below checks that each
        // argument shows up.
        String text = String.format(template, args);
        for (Object arg : args) {
            // The check uses String.valueOf, so 1234 must appear as "1234"; a template formatting
            // with grouping such as %,d would fail.
            assertTrue(template, text.contains(String.valueOf(arg)));
        }
    }

    @Test
    public void userDataNamesTenUsersTheLocalServerAndThePackedImages() throws Exception {
        UserData data = AppUtils.getUserData();
        // At least ten ids, nicknames and avatars each; the lists may hold more.
        assertTrue(data.getUserid().size() >= 10);
        assertTrue(data.getNickname().size() >= 10);
        assertTrue(data.getAvatar().size() >= 10);
        URL check = new URL(String.format(data.getHost(), data.getHosts().get(0)));
        assertEquals("127.0.0.1", check.getHost());
        assertEquals(18080, check.getPort());
        for (String avatar : data.getAvatar()) {
            // Mode 1 is expected to give an asset Uri. "/android_asset/" is 15 characters, so
            // substring(15) leaves images/Avatar/<name> for AssetManager.open.
            Uri image = (Uri) AppUtils.getImageUrl(avatar, 1);
            assertEquals("/android_asset/images/Avatar/" + avatar, image.getPath());
            // open throws if the avatar file is not packed, which is the real check here; the
            // stream is closed at once.
            RuntimeEnvironment.getApplication().getAssets().open(image.getPath().substring(15)).close();
        }
        present(data.getKeyTopKey());
        assertEquals("local", DeviceInfo.getSiteId());
    }

    @Test
    public void stringJsonHoldsTheSharedTexts() {
        StringJson config = CommonUtil.getConfig();
        // The HashSet collapses repeats, so this requires three distinct video entries.
        assertEquals(3, new HashSet<>(config.getVideoShow()).size());
        // The more title takes three arguments. 5 is passed twice, so only "5" and "2" have to
        // appear.
        formats(config.getMoreTitle(), 5, 2, 5);
        present(config.getMoreSubTitle(), config.getVipSuccess(), config.getKeyUm());
    }

    @Test
    public void appConfigHasAStyleForEachUnlockScreenAndItsTexts() {
        AppConfig config = AssetUtils.getAppConfig();
        // Eight distinct unlock style entries; duplicates would shrink the set.
        assertEquals(8, new HashSet<>(config.getUnlockStyle()).size());
        Tips tips = config.getVideoTips();
        present(tips.getVip(), tips.getVipJM(), tips.getVipWa(), tips.getVipEh());

        // Each block reads one unlock screen's bean: plain texts go through present, and templates
        // go through formats with a sample of the argument that screen gives.
        SuperConfig1 c1 = config.getSuperConfig1();
        present(c1.getTips1(), c1.getTips2(), c1.getPrice1(), c1.getPrice1Sub(), c1.getPrice2(), c1.getPrice3());
        formats(c1.getDeBlockTxt(), 3);
        formats(c1.getNumberMake(), 1234);
        formats(c1.getNumberRegister(), 567);

        SuperConfig2 c2 = config.getSuperConfig2();
        present(c2.getTag1(), c2.getTag2(), c2.getTag3(), c2.getTag4(), c2.getTips1(), c2.getLabel1(),
                c2.getLabel2(), c2.getHalf(), c2.getYear(), c2.getFree(), c2.getBtn());
        formats(c2.getOprice(), 199);
        formats(c2.getTips2(), 38);
        formats(c2.getUnlock(), 4);

        SuperConfig3 c3 = config.getSuperConfig3();
        // This screen's tips list must hold exactly three entries.
        assertEquals(3, c3.getTips().size());
        present(c3.getStep1(), c3.getBtn1());
        formats(c3.getBtn2(), 4);

        SuperConfig4 c4 = config.getSuperConfig4();
        present(c4.getLabel1(), c4.getLabel2(), c4.getLabel4(), c4.getLabel5(), c4.getEnter(),
                c4.getLoading(), c4.getTips(), c4.getBtn1());
        formats(c4.getLine(), 2);
        // label3 is given a string, so a numeric conversion such as %d in it would throw.
        formats(c4.getLabel3(), "App");
        formats(c4.getPeople(), 874125);
        formats(c4.getBtn2(), 4);

        SuperConfigBk bk = config.getSuperConfigBk();
        present(bk.getTitle(), bk.getSubTitle(), bk.getBtn1(), bk.getSuccess());
        formats(bk.getStep(), 3);
        formats(bk.getBtn2(), 4);

        SuperConfigEH eh = config.getSuperConfigEh();
        present(eh.getTitle(), eh.getBtn1(), eh.getSuccess());
        formats(eh.getSubTitle(), 4);

        SuperConfigGH gh = config.getSuperConfigGH();
        present(gh.getTitle(), gh.getSubTitle(), gh.getBtn1(), gh.getSuccess());
        formats(gh.getBtn2(), 4);

        SuperConfigJM jm = config.getSuperConfigJm();
        present(jm.getTitle(), jm.getTips1(), jm.getTips2(), jm.getTips3(), jm.getBtn1(), jm.getUnlockTips());
        formats(jm.getSubTitle(), 4);
        // Both 1 and 5 must appear, so the template needs two placeholders.
        formats(jm.getBtn2(), 1, 5);

        SuperConfigWa wa = config.getSuperConfigWa();
        present(wa.getWaTitle(), wa.getWaSubTips1(), wa.getWaSubTips2(), wa.getWaSubTips3(), wa.getWaSubTips4(),
                wa.getWaSubTips5(), wa.getWaBtn(), wa.getWaLoading(), wa.getWaItemTips(), wa.getWaItemTips2(),
                wa.getWaItemBtn());
        formats(wa.getWaBtnTips(), 4);
    }

    @Test
    public void taskConfigHoldsFourStepsAndTheTaskFormats() {
        TaskConfig config = AssetUtils.getTaskConfig();
        // String.split drops trailing empty strings, so a trailing comma would not count as a
        // fifth step, but an empty middle entry would.
        assertEquals(4, config.getSubTab().split(",").length);
        present(config.getTitle(), config.getTips(), config.getTaskBtnLeft(), config.getTaskBtnRight(),
                config.getTaskSubTitle(), config.getTaskDetailStep1(), config.getTaskDetailStep2(),
                config.getTaskDetailStep3());
        // These templates embed other texts from the same config, the left and right button
        // labels, so the check follows any change to those labels.
        formats(config.getTaskTitle(), config.getTaskBtnLeft());
        formats(config.getTaskSuccess(), config.getTaskBtnRight());
        // Mixed arguments: a count and the left button text, in that order.
        formats(config.getTaskDetailDesc(), 3, config.getTaskBtnLeft());
        formats(config.getTaskDetailBtn(), 2);
    }
}
