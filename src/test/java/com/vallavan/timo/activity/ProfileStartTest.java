/*
 * Walks through the two screens a new member fills in after registering, using native graphics so
 * bitmaps hold real pixels. The avatar test checks the empty-nickname toast, then sends a
 * generated two-colour PNG through the gallery popup and TakePhotoEditActivity, sets a nickname,
 * and verifies both the saved profile and the uploaded image bytes. The birthday test picks a
 * province and a city in ChoosePlaceActivity, tries years outside the age limits and then a valid
 * one. Both tests read the result back through myUserInfo after the next activity has started.
 */
package com.vallavan.timo.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.UserBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static com.vallavan.timo.activity.LoginTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After registering: nickname and avatar, birthday and place. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileStartTest extends AppTestCase {

    /**
     * getNextStartedActivity removes the intent it returns, so each call moves on to the following
     * started activity.
     */
    private static String className(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A gallery image, rotated and cropped, is uploaded and becomes the avatar with the nickname. */
    @Test
    public void avatarAndNicknameAreSaved() throws Exception {
        UserBean userBean = login("13800000004");
        EditNickAndHeadActivity activity = Robolectric.buildActivity(EditNickAndHeadActivity.class).setup().get();
        // Waits until the activity has set oss before tapping anything.
        waitUntil(() -> activity.oss != null);
        // With no nickname entered, next must only show the nick_not_null toast.
        click(activity.findViewById(R.id.activity_edit_nick_and_head_next_tv));
        assertEquals(activity.getString(R.string.nick_not_null), ShadowToast.getTextOfLatestToast());

        // The 20x10 image has a red left 10x10 square and is blue elsewhere. A clockwise quarter
        // turn moves the red half to the top, so the uploaded 10x10 result should be red at (5,1)
        // and blue at (5,8).
        Bitmap image = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.BLUE);
        for (int x = 0; x < 10; x++) {
            for (int y = 0; y < 10; y++) {
                image.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(activity.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Granted before the avatar tap so the gallery flow runs with the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(activity.findViewById(R.id.activity_edit_nick_and_head_head_img));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_view_select_photo_gallery_tv).performClick();
        // The pick intent is answered with RESULT_OK and the PNG's file URI, as a gallery app
        // would answer.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        // The editor is built from the intent the activity started after receiving the image, so
        // it works on that picture.
        TakePhotoEditActivity edit = Robolectric.buildActivity(TakePhotoEditActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        click(edit.findViewById(R.id.activity_take_photo_edit_right_rotate_tv));
        // Rotates right once and then confirms, which must close the editor; the test then waits
        // for the latest dialog to hide before going on.
        click(edit.findViewById(R.id.activity_take_photo_edit_next_tv));
        assertTrue(edit.isFinishing());
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());

        ((EditText) activity.findViewById(R.id.activity_edit_nick_and_head_nick_edt)).setText("小雨");
        // Once a nickname is set, next saves the profile and must start
        // SelectBirthdayAndPlaceActivity.
        click(activity.findViewById(R.id.activity_edit_nick_and_head_next_tv));
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(SelectBirthdayAndPlaceActivity.class.getName(), className(activity));

        UserBean.User user = myUserInfo();
        assertEquals("小雨", user.nickname);
        // The avatar URL must point under the image host's images/ path; the text after the host
        // is the object key that the test server's storage is read with.
        assertTrue(user.avatar, user.avatar.startsWith("http://images.example/images/"));
        byte[] stored = server.object("caimao-videos", user.avatar.substring("http://images.example/".length()));
        assertNotNull(stored);
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        // The colour thresholds leave room for resampling while still telling red from blue.
        assertEquals(10, uploaded.getWidth());
        assertEquals(10, uploaded.getHeight());
        assertTrue(Color.red(uploaded.getPixel(5, 1)) > 200 && Color.blue(uploaded.getPixel(5, 1)) < 60);
        assertTrue(Color.blue(uploaded.getPixel(5, 8)) > 200 && Color.red(uploaded.getPixel(5, 8)) < 60);
    }

    /**
     * Opens the birthday dialog, changes only the year, confirms and taps next. Month and day keep
     * the dialog's defaults, which is why the 1990 run saves 1990-01-01.
     */
    private static void pickYear(SelectBirthdayAndPlaceActivity activity, int year) {
        click(activity.findViewById(R.id.rl_birthday));
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_time_picker_year_np)).setValue(year);
        click(picker.findViewById(R.id.dialog_time_picker_sure_tv));
        click(activity.nextTv);
    }

    private static ListAdapter nextList(ListView listView, ListAdapter before) {
        // Each level of the place list swaps in a new adapter, so this waits for an adapter that
        // differs from before and has rows; passing null accepts the first adapter loaded.
        waitUntil(() -> listView.getAdapter() != before && listView.getAdapter().getCount() > 0);
        return listView.getAdapter();
    }

    /** A province and city, the age limits, then the saved birthday and place and MainActivity. */
    @Test
    public void birthdayAndPlaceAreSaved() {
        UserBean userBean = login("13800000005");
        SelectBirthdayAndPlaceActivity activity = Robolectric.buildActivity(SelectBirthdayAndPlaceActivity.class).setup().get();
        click(activity.findViewById(R.id.rl_location));
        ChoosePlaceActivity place = Robolectric.buildActivity(ChoosePlaceActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView listView = place.findViewById(R.id.activity_choose_place_list_view);
        // Takes the first province and then its first city; the same ListView shows both levels.
        String province = (String) nextList(listView, null).getItem(0);
        listView.performItemClick(null, 0, 0);
        String city = (String) nextList(listView, listView.getAdapter()).getItem(0);
        listView.performItemClick(null, 0, 0);
        // Choosing a city must finish ChoosePlaceActivity, and the label must show the city, a
        // comma, then the province.
        assertTrue(place.isFinishing());
        assertEquals(city + "," + province, activity.choosePlaceTv.getText().toString());

        // The years are computed from the current year: the current year minus 16 is too young and
        // the current year minus 91 too old, and each must stop with its limit toast, while 1990
        // passes and opens MainActivity.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        pickYear(activity, year - 16);
        assertEquals(activity.ageMinLimitStr, ShadowToast.getTextOfLatestToast());
        pickYear(activity, year - 91);
        assertEquals(activity.ageMaxLimitStr, ShadowToast.getTextOfLatestToast());
        pickYear(activity, 1990);
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), className(activity));

        UserBean.User user = myUserInfo();
        assertEquals("1990-01-01", user.birthday);
        assertEquals(province, user.region.province.name);
        assertEquals(city, user.region.city.name);
    }
}
