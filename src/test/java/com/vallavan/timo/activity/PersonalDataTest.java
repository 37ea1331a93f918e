/*
 * Drives PersonalDataActivity under Robolectric with one logged-in member viewing another member's
 * profile, and checks the displayed fields, the gate on private photos, and following. Every test
 * goes through open, which logs in, builds the activity with a user_id extra and returns once the
 * profile has loaded. The follow tests compare the heart image's centre pixel with known drawables
 * and read the server's follow list through JsonUtils and the shared handler. Native graphics mode
 * is needed so drawables really paint the pixels that comparison reads.
 */
package com.vallavan.timo.activity;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.FavouriteBean;
import com.vallavan.timo.util.JsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A member's profile: fields, photos, follow. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalDataTest extends AppTestCase {

    /**
     * Application context used to build the launch intent and to load reference drawables and
     * strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Logs in before building the activity because the screen loads data for whoever is logged in.
     * It returns only once both name and height show text, so callers see loaded data rather than
     * the empty layout.
     */
    private PersonalDataActivity open(String phone, String userId) {
        login(phone);
        PersonalDataActivity profile = Robolectric.buildActivity(PersonalDataActivity.class,
                new Intent(app, PersonalDataActivity.class).putExtra("user_id", userId)).setup().get();
        waitUntil(() -> profile.nameTv.getText().length() > 0 && profile.heightTv.getText().length() > 0);
        return profile;
    }

    /** The colour at the centre of a drawable, as the screen shows it. */
    private static int centre(Drawable drawable) {
        // A missing drawable yields 0, so two empty images compare as equal.
        if (drawable == null) {
            return 0;
        }
        // Both drawables are drawn into the same fixed 40x40 bitmap and only pixel (20, 20) is
        // read, so the comparison does not depend on either drawable's own size.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // getCurrent picks the state currently shown, so a state-list drawable is compared by its
        // active image.
        drawable.getCurrent().setBounds(0, 0, 40, 40);
        drawable.getCurrent().draw(new Canvas(bitmap));
        return bitmap.getPixel(20, 20);
    }

    private boolean heartIs(PersonalDataActivity profile, int resId) {
        // Compares rendered pixels because a drawable loaded again from resources is a separate
        // object from the one the ImageView holds.
        return centre(profile.likeImg.getDrawable()) == centre(app.getDrawable(resId));
    }

    @SuppressWarnings("unchecked")
    private List<String> following() {
        // Requests page 1 of the logged-in member's follow list; the reply reaches the shared
        // handler under code 6, and nextReply(6)[0] is the list of FavouriteBean whose ids are
        // collected.
        JsonUtils.meFollowUserIndex(app, BaseActivity.userBean.token, "1", 6, null, handler);
        List<String> ids = new ArrayList<>();
        for (FavouriteBean bean : (List<FavouriteBean>) nextReply(6)[0]) {
            ids.add(bean.id);
        }
        return ids;
    }

    /** The request button of a private photo page the pager shows, or null. */
    private static View requestButton(PersonalDataActivity profile) {
        // Looks only at the pages the pager has currently attached, and returns the request button
        // from the first page whose private overlay is visible.
        for (int i = 0; i < profile.viewPager.getChildCount(); i++) {
            View page = profile.viewPager.getChildAt(i);
            if (page.findViewById(R.id.adapter_view_photos_private_ll).getVisibility() == View.VISIBLE) {
                return page.findViewById(R.id.adapter_view_photos_request_view_tv);
            }
        }
        return null;
    }

    @Test
    public void showsTheMembersFieldsThroughTheSelectConfig() {
        // The viewer is the non-VIP account used again in the private-photo test, looking at
        // member 1002; each field must show the text label for that member's stored value.
        PersonalDataActivity profile = open("13800000003", "1002");
        assertEquals("朱欣怡", profile.nameTv.getText().toString());
        TextView[] fields = {profile.heightTv, profile.weightTv, profile.interestingSexTv, profile.educationTv, profile.drinkTv};
        String[] texts = {"170cm", "苗条", "男", "其他", "经常喝酒"};
        for (int i = 0; i < fields.length; i++) {
            assertEquals(texts[i], fields[i].getText().toString());
        }
        assertEquals(View.VISIBLE, profile.signatureTv.getVisibility());
        assertEquals("认真生活，好好爱人", profile.signatureTv.getText().toString());
        assertEquals(6, profile.pointLl.getChildCount());
        assertEquals(View.VISIBLE, profile.callFl.getVisibility());
        // The price line is the member's per-minute rate, 20, followed by the localized unit
        // string.
        assertEquals("20" + app.getString(R.string.mask_money_per_minute), profile.priceTv.getText().toString());
        // Back finishes the profile instead of opening another screen.
        profile.findViewById(R.id.ll_back).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void privatePhotosSendANonVipToUpgradeAndShowForAVip() {
        PersonalDataActivity profile = open("13800000003", "1002");
        // Item 5 has to be laid out before its page can be searched, so the button is looked up
        // again after the wait.
        profile.viewPager.setCurrentItem(5);
        waitUntil(() -> requestButton(profile) != null);
        requestButton(profile).performClick();
        waitUntil(() -> shadowOf(profile).peekNextStartedActivity() != null);
        // For a non-VIP viewer, tapping request must open UpgradeMemberHintsActivity.
        assertEquals(UpgradeMemberHintsActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());

        // The second account is a VIP, and on the same page no private overlay is visible.
        PersonalDataActivity vipView = open("13800000001", "1002");
        vipView.viewPager.setCurrentItem(5);
        // Waits for at least three attached pages so the pager has laid out item 5 and its
        // neighbours; otherwise the null check would pass without any page being present.
        waitUntil(() -> vipView.viewPager.getChildCount() >= 3);
        assertNull(requestButton(vipView));
    }

    @Test
    public void followThenUnfollowFlipsTheHeartAndTheServersFollowList() {
        PersonalDataActivity profile = open("13800000003", "1002");
        // The first tap follows the member: the heart turns red and the server's list then holds
        // exactly 1002.
        profile.likeImg.performClick();
        waitUntil(() -> heartIs(profile, R.drawable.home_like_red));
        assertEquals("[1002]", following().toString());
        // The second tap unfollows, bringing back the outline heart and leaving an empty list.
        profile.likeImg.performClick();
        waitUntil(() -> heartIs(profile, R.drawable.home_like));
        assertTrue(following().isEmpty());
    }

    @Test
    public void aRefusedFollowToastsAndKeepsTheHeart() {
        // The server refuses to follow 1003 with the expected toast, and nothing changes: the
        // heart stays the outline drawable and the follow list stays empty.
        PersonalDataActivity profile = open("13800000003", "1003");
        profile.likeImg.performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        assertTrue(heartIs(profile, R.drawable.home_like));
        assertTrue(following().isEmpty());
    }
}
