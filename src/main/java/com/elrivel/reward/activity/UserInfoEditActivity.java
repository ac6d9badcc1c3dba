/*
 * Fills a form from the application's current user and lets the user change it through dialogs and
 * a date picker. On the title bar's right button it posts the form, then writes the accepted
 * values back into that current user. sex, birthday and headUrl hold the working values between
 * loadData, the dialogs and onRight1Click; the nickname is read straight from its field at save
 * time. The avatar row starts the camera or the album with the dialog's tag as request code, and
 * onActivityResult only displays the returned picture.
 */
package com.elrivel.reward.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrivel.reward.McnApplication;
import com.elrivel.reward.R;
import com.elrivel.reward.Vo.UserVo;
import com.elrivel.reward.network.ApiParamProvider;
import com.elrivel.reward.network.HttpDataLoad;
import com.elrivel.reward.view.AlbumCameraSelectDialog;
import com.elrivel.reward.view.GenderSelectDialog;
import com.elrivel.util.Subscriber;
import com.elrivel.util.exception.McnException;
import com.elrivel.util.glide.GlideLoadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Edits the logged-in user's nickname, gender and birthday and saves them with
 * /user/upUserInfo. A new avatar is taken with the camera or picked from the album and shown on its
 * row, but no upload service exists for it, so the current URL is sent back unchanged.
 */
public class UserInfoEditActivity extends BaseBusinessActivity {
    private ImageView iv_user_info_head;
    private EditText et_user_info_nick;
    private TextView tv_user_info_gender;
    private TextView tv_user_info_birthday;

    /**
     * 1 man, 2 woman, anything else not set (and then not sent).
     */
    private int sex;
    /**
     * Milliseconds, 0 when not set.
     */
    private long birthday;
    private String headUrl;
    /**
     * Set while a save request is out, so repeated taps send nothing; cleared again by onError or
     * onCompleted.
     */
    private boolean isSubmitting = false;
    /**
     * The file in the cache where the camera writes its photo. The request code of the camera and the
     * album is AlbumCameraSelectDialog's tag.
     */
    private static final String CAMERA_PHOTO = "user_head.jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_edit);
        setPageTitle(getString(R.string.user_info_edit_title));
        setPageRightTitle(getString(R.string.user_info_edit_save));
        // initViewState must run first, because initListener and loadData use the views it looks
        // up.
        initViewState();
        initListener();
        loadData();
    }

    @Override
    protected void initViewState() {
        iv_user_info_head = findViewById(R.id.iv_user_info_head);
        et_user_info_nick = findViewById(R.id.et_user_info_nick);
        tv_user_info_gender = findViewById(R.id.tv_user_info_gender);
        tv_user_info_birthday = findViewById(R.id.tv_user_info_birthday);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.rl_user_info_head).setOnClickListener(this);
        findViewById(R.id.rl_user_info_gender).setOnClickListener(this);
        findViewById(R.id.rl_user_info_birthday).setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        UserVo userVo = McnApplication.getApplication().getCurrentUser();
        // With no current user the fields keep 0, 0 and null, and the rows keep their layout text.
        // A save then sends an empty head URL, sex 0 and birthday 0.
        if (userVo == null) {
            return;
        }
        headUrl = userVo.headurl;
        sex = userVo.sex;
        birthday = userVo.birthday;
        GlideLoadUtils.getInstance().glideLoadImgCircle(this, headUrl, iv_user_info_head,
                new RequestOptions().error(R.mipmap.ic_default_user_headphoto));
        if (!TextUtils.isEmpty(userVo.nickName)) {
            et_user_info_nick.setText(userVo.nickName);
            // Puts the cursor after the loaded nickname.
            et_user_info_nick.setSelection(userVo.nickName.length());
        }
        showGender();
        showBirthday();
    }

    private void showGender() {
        if (sex == 1) {
            tv_user_info_gender.setText(R.string.user_info_edit_man);
        } else if (sex == 2) {
            tv_user_info_gender.setText(R.string.user_info_edit_woman);
        } else {
            tv_user_info_gender.setText(R.string.user_info_edit_unset);
        }
    }

    private void showBirthday() {
        if (birthday > 0) {
            // Formatted in the device's default time zone, the same zone the picker builds the
            // value in, so a picked day shows back unchanged.
            tv_user_info_birthday.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(birthday));
        } else {
            tv_user_info_birthday.setText(R.string.user_info_edit_unset);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_user_info_head) {
            AlbumCameraSelectDialog albumCameraSelectDialog = new AlbumCameraSelectDialog(this);
            albumCameraSelectDialog.setOnItemClickListener(new AlbumCameraSelectDialog.OnItemClickListener() {
                @Override
                public void itemClick(int tag) {
                    Intent intent;
                    // Tag 1 is the camera; every other tag opens the album picker.
                    if (tag == 1) {
                        // The camera writes to a fixed file in the app cache through the
                        // FileProvider authority, the package name plus ".fileprovider". The write
                        // grant lets the camera app fill that URI, and each new photo overwrites
                        // the last one.
                        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UserInfoEditActivity.this,
                                        getPackageName() + ".fileprovider", new File(getCacheDir(), CAMERA_PHOTO)))
                                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    } else {
                        intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    }
                    // The tag doubles as the request code, which is how onActivityResult tells the
                    // camera from the album.
                    startActivityForResult(intent, tag);
                }
            });
            albumCameraSelectDialog.show();
        } else if (id == R.id.rl_user_info_gender) {
            GenderSelectDialog genderSelectDialog = new GenderSelectDialog(this);
            genderSelectDialog.setOnItemClickListener(new GenderSelectDialog.OnItemClickListener() {
                @Override
                public void itemClick(int type) {
                    // Any type the dialog reports is kept. showGender shows only 1 and 2 as a
                    // gender and everything else as unset.
                    sex = type;
                    showGender();
                }
            });
            genderSelectDialog.show();
        } else if (id == R.id.rl_user_info_birthday) {
            showBirthdayPicker();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the row as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        // the camera's photo keeps its file name, so it is not taken from Glide's caches
        Uri picture = requestCode == 1 ? Uri.fromFile(new File(getCacheDir(), CAMERA_PHOTO)) : data == null ? null : data.getData();
        // For the album, a missing intent or URI leaves picture null and the row unchanged. The
        // picture is only displayed; headUrl stays as loaded.
        if (picture != null) {
            GlideLoadUtils.getInstance().glideLoadImgCircle(this, picture.toString(), iv_user_info_head,
                    new RequestOptions().error(R.mipmap.ic_default_user_headphoto)
                            .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
        }
    }

    /**
     * Opens on the stored birthday, or on 1 January 1990 when none is set; future dates cannot be
     * picked.
     */
    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance();
        if (birthday > 0) {
            calendar.setTimeInMillis(birthday);
        } else {
            calendar.set(1990, Calendar.JANUARY, 1);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                // clear zeroes every field, so the stored value is local midnight of the picked
                // day. The month is 0-based on both the picker and Calendar. Example: picking
                // 1990-01-01 stores midnight of that day in the default zone.
                picked.clear();
                picked.set(year, month, dayOfMonth);
                birthday = picked.getTimeInMillis();
                showBirthday();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the picker at the current moment, so no future birthday can be chosen.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }

    /**
     * The title bar's right button saves.
     */
    @Override
    protected void onRight1Click() {
        if (isSubmitting) {
            return;
        }
        // Trimmed first, so a nickname of only spaces is rejected as empty.
        final String nick = et_user_info_nick.getText().toString().trim();
        if (TextUtils.isEmpty(nick)) {
            showToast("请输入昵称");
            return;
        }
        isSubmitting = true;
        onPreSubmit();
        // A null headUrl is sent as an empty string. sex and birthday go as held, including 0 when
        // unset.
        HttpDataLoad.loadApiData(new Subscriber<Object>() {
            @Override
            public void onNext(Object data) {
                // A response that lands after the screen has started finishing is dropped without
                // touching the current user.
                if (isFinishing()) {
                    return;
                }
                // The current user changes only after the request succeeded; setResult reports the
                // change to the screen that opened this one.
                saveData(nick);
                showToast("保存成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                isSubmitting = false;
                onErrorSubmit();
                // A McnException with a non-empty msg shows that text; anything else gets the
                // generic retry toast.
                if (e instanceof McnException && !TextUtils.isEmpty(((McnException) e).msg)) {
                    showToast(((McnException) e).msg);
                } else {
                    showToast("保存失败，请重试！");
                }
            }

            @Override
            public void onCompleted() {
                isSubmitting = false;
                onFinishSubmit();
            }
        }, ApiParamProvider.updateUserInfo(headUrl == null ? "" : headUrl, nick, sex, birthday));
    }

    private void saveData(String nick) {
        UserVo userVo = McnApplication.getApplication().getCurrentUser();
        if (userVo == null) {
            return;
        }
        userVo.nickName = nick;
        // Values other than 1 and 2 leave the stored sex alone, while birthday is copied even when
        // it is 0.
        if (sex == 1 || sex == 2) {
            userVo.sex = sex;
        }
        userVo.birthday = birthday;
        // Stored back through the application, so later reads of the current user see the edit.
        McnApplication.getApplication().setCurrentUser(userVo);
    }
}
