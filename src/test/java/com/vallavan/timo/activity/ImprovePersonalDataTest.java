/*
 * Exercises the profile editor against the test server. Each test logs in member 13800000003
 * through open(), changes fields through the real views and popups, saves, and reads the profile
 * back with myUserInfo. The photo test runs the whole gallery path: the source popup, the pick
 * result, TakePhotoEditActivity and an upload into the server's object store. It then deletes that
 * photo again, so the saved photo lists must equal those captured in before.
 */
package com.vallavan.timo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.NumberPicker;

import com.vallavan.timo.AppTestCase;
import com.vallavan.timo.R;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.fragment.FavouritesTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Editing my profile in ImprovePersonalDataActivity, with the option popups, a photo upload and the save checks. */
public class ImprovePersonalDataTest extends AppTestCase {

    /**
     * Profile returned by the login in open(); saved results are compared with it to show that
     * untouched fields survive a save.
     */
    private UserBean.User before;

    private ImprovePersonalDataActivity open() {
        before = login("13800000003").user;
        ImprovePersonalDataActivity a = Robolectric.buildActivity(ImprovePersonalDataActivity.class).setup().get();
        // The oss client, the shared config and the profile's height text arrive asynchronously,
        // and every test needs them before its first click.
        waitUntil(() -> a.oss != null && BaseActivity.configBean != null && a.heightTv.getText().length() > 0);
        assertEquals(before.nickname, a.nickEdt.getText().toString());
        return a;
    }

    private void save(ImprovePersonalDataActivity a) {
        // Runs queued main-looper work first, so earlier edits and popups have settled when save
        // is clicked.
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.activity_improve_personal_data_save_btn).performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aMemberEditsFieldsAddsAndDeletesAPhotoAndSaves() throws Exception {
        ImprovePersonalDataActivity a = open();
        a.nickEdt.setText("新的昵称");
        a.personalitySignatureEdt.setText("新的签名");
        a.findViewById(R.id.activity_improve_personal_data_height_ll).performClick();
        AuthenticationChainTest.pick(a, "选择身高", "160cm");
        assertEquals("160cm", a.heightTv.getText().toString());
        a.findViewById(R.id.activity_improve_personal_data_education_ll).performClick();
        AuthenticationChainTest.pick(a, "学历", "本科");

        File image = new File(a.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a 60x40 PNG into the cache directory; the gallery result below returns this
            // file's Uri.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two children: the existing public photo and, at index 1, the slot whose tap opens the
        // photo-source popup.
        assertEquals(2, a.publicPhotosLl.getChildCount());
        ((android.view.ViewGroup) a.publicPhotosLl.getChildAt(1)).getChildAt(0).performClick();
        a.popupWindow.getContentView().findViewById(R.id.pop_view_select_photo_gallery_tv).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // Answers the gallery request with the file's Uri; the activity then starts
        // TakePhotoEditActivity with the image.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent edit = shadowOf(a).getNextStartedActivity();
        TakePhotoEditActivity editor = Robolectric.buildActivity(TakePhotoEditActivity.class, edit).setup().get();
        editor.findViewById(R.id.activity_take_photo_edit_next_tv).performClick();
        // publicUrlList is private, so reflection reads it; its growth to two entries marks the
        // upload as finished.
        Field field = ImprovePersonalDataActivity.class.getDeclaredField("publicUrlList");
        field.setAccessible(true);
        List<String> urls = (List<String>) field.get(a);
        waitUntil(() -> urls.size() == 2);
        assertEquals(3, a.publicPhotosLl.getChildCount());
        // The URL minus the image host prefix is the object key, which must now exist in that
        // bucket of the test server.
        assertNotNull(server.object("caimao-videos", urls.get(1).substring("http://images.example/".length())));

        ((android.view.ViewGroup) a.publicPhotosLl.getChildAt(1)).getChildAt(0).performClick();
        // Deletes the new photo at index 1, leaving the original photo and the add slot, so the
        // saved public photos equal those in before.
        a.dialog.findViewById(R.id.delete).performClick();
        assertEquals(2, a.publicPhotosLl.getChildCount());
        save(a);
        waitUntil(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        UserBean.User me = myUserInfo();
        assertEquals("新的昵称", me.nickname);
        assertEquals("新的签名", me.signature);
        // The server keeps the height as a bare number and the education choice as code 3, not as
        // the labels shown.
        assertEquals("160", me.height);
        assertEquals("3", me.education);
        assertArrayEquals(before.public_photos, me.public_photos);
        assertArrayEquals(before.private_photos, me.private_photos);
        assertEquals(before.body_type, me.body_type);
    }

    /** A member without an avatar deletes his only public photo and saves: the screen closes and the photo is gone. */
    @Test
    public void withoutAnAvatarDeletingTheOnlyPublicPhotoSavesNoPublicPhotos() throws Exception {
        // Clears the avatar on the server's stored record for member 1003, the one open() logs in
        // as, by reflection on its private field.
        Object stored = ((Map<?, ?>) FavouritesTest.get(FavouritesTest.get(server, "s"), "users")).get("1003");
        Field avatar = stored.getClass().getDeclaredField("avatar");
        avatar.setAccessible(true);
        avatar.set(stored, null);
        ImprovePersonalDataActivity a = open();
        ((android.view.ViewGroup) a.publicPhotosLl.getChildAt(0)).getChildAt(0).performClick();
        a.dialog.findViewById(R.id.delete).performClick();
        save(a);
        waitUntil(a::isFinishing);

        UserBean.User me = myUserInfo();
        // The screen still closes with no public photo left, and the list comes back empty instead
        // of keeping the deleted photo.
        assertEquals(0, me.public_photos.length);
        assertArrayEquals(before.private_photos, me.private_photos);
    }

    @Test
    public void anEmptyNickAShortIntroductionAndAnAgeOf16AreRefused() {
        ImprovePersonalDataActivity a = open();
        a.nickEdt.setText("");
        save(a);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // The nickname is checked before the introduction, so it is refilled before the short
        // introduction can be tested.
        a.nickEdt.setText("新的昵称");
        a.selfIntroductionEdt.setText("太短了");
        save(a);
        assertEquals("自我介绍内容过短，至少15个字", ShadowToast.getTextOfLatestToast());
        // An empty introduction passes, so clearing it leaves only the age check to fail.
        a.selfIntroductionEdt.setText("");
        ShadowLooper.idleMainLooper();
        a.findViewById(R.id.activity_improve_personal_data_age_ll).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.dialog_time_picker_year_np)).setValue(Calendar.getInstance().get(Calendar.YEAR) - 16);
        ((NumberPicker) picker.findViewById(R.id.dialog_time_picker_month_np)).setValue(1);
        ((NumberPicker) picker.findViewById(R.id.dialog_time_picker_day_np)).setValue(1);
        // A birth date of 1 January, sixteen years before the current year, gives age 16 whatever
        // today's date is.
        picker.findViewById(R.id.dialog_time_picker_sure_tv).performClick();
        assertEquals("16", a.ageTv.getText().toString());
        save(a);
        assertEquals("年龄不能小于18岁", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        // None of the refused saves reached the server, so the stored nickname is unchanged.
        assertEquals(before.nickname, myUserInfo().nickname);
    }
}
