/*
 * Wraps the app's server calls and parses their JSON replies. The parsers unwrap replies shaped as
 * status, data and message with org.json and map the items to bean classes with Gson. Each request
 * method puts its arguments into a String-to-String map, picks a reply bean class, and hands both
 * to SyncHttp with the caller's what code, progress callback and handler unchanged. Calls made for
 * a signed-in user go through httpPostAddHeader with the token, and the rest through httpPost. The
 * only shared state is the single Gson used by toJson and the static BaseActivity.point that
 * voiceIndex reads.
 */
package com.vallavan.timo.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.google.gson.Gson;
import com.vallavan.timo.activity.BaseActivity;
import com.vallavan.timo.bean.AreaBean;
import com.vallavan.timo.bean.AuthenticationNumberBean;
import com.vallavan.timo.bean.AuthenticationSwitchBean;
import com.vallavan.timo.bean.BaseBean;
import com.vallavan.timo.bean.CardListBean;
import com.vallavan.timo.bean.ChatRecordBean;
import com.vallavan.timo.bean.ConfigBean;
import com.vallavan.timo.bean.DataPercentageBean;
import com.vallavan.timo.bean.FavouriteBean;
import com.vallavan.timo.bean.HelpListBean;
import com.vallavan.timo.bean.MsgLimitBean;
import com.vallavan.timo.bean.OssTokenBean;
import com.vallavan.timo.bean.PayConfigBean;
import com.vallavan.timo.bean.PayInfoBean;
import com.vallavan.timo.bean.SaveChatRecordBean;
import com.vallavan.timo.bean.SearchListBean;
import com.vallavan.timo.bean.SearchParameterBean;
import com.vallavan.timo.bean.SelectAreaBean;
import com.vallavan.timo.bean.SelectConfigBean;
import com.vallavan.timo.bean.SettingBean;
import com.vallavan.timo.bean.UpdateUserInfoParameterBean;
import com.vallavan.timo.bean.UserBean;
import com.vallavan.timo.bean.VersionBean;
import com.vallavan.timo.bean.VipPackageBean;
import com.vallavan.timo.bean.VoiceIndexBean;
import com.vallavan.timo.bean.VoiceInfoBean;
import com.vallavan.timo.bean.WalletBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A holder of static methods with no instance state. The first four methods turn reply text into
 * beans or beans into JSON text. The rest each build one request, so adding an endpoint means
 * copying the map-and-post pattern below.
 */
public class JsonUtils {

    /**
     * Used only by toJson; the parsing methods each build a fresh Gson per call. A Gson instance
     * keeps no per-call state, so one instance serves every toJson call.
     */
    private static Gson mGson = new Gson();

    /**
     * 对接口返回的json串进行解析，并以json串和对应的对象列表的形式返回
     *
     * @throws Exception
     */
    public static <T> Object[] getJsonList(String result, Class<T> cls) throws Exception {

        /*
         * 解析result
         */
        JSONObject resultJsonObject = new JSONObject(result);
        // getString throws a JSONException when status, data or message is missing, so such a
        // reply never reaches the branches below and the caller gets the exception. status and
        // message go back unparsed as elements 1 and 2 of the result.
        String status = resultJsonObject.getString("status");
        // data keeps the text form of the data value whatever its JSON type. The single-object
        // branch re-parses this text with Gson, and the last branch returns it as is.
        String data = resultJsonObject.getString("data");
        String message = resultJsonObject.getString("message");

        /*
         * data中包含嵌套的data时，将其解析为JSONObject
         */
        JSONObject dataJsonObject = new JSONObject();

        // Only an object can hold a nested data key; an array or a plain value is never parsed as
        // one, whatever its text holds.
        if (resultJsonObject.get("data") instanceof JSONObject && data.contains("data")) {

            // The contains test looks at the whole text, not only at keys. For data
            // {"data":[{..},{..}]} it is parsed here and the nested array is read below. For
            // {"title":"my data"} it is parsed too, but there is no data key, so the reply falls
            // through to the single-object branch. Otherwise the empty JSONObject stays and
            // has("data") below is false.
            dataJsonObject = new JSONObject(data);

        }

        // Shared by the three parsing branches. Element 0 of the result is this list unless the
        // last branch returns the raw text instead.
        List<Object> list = new ArrayList<>();

        if (resultJsonObject.has("data")) {

            // Branches are tried in this order: a top-level array, an object holding a nested data
            // key, any other object, then anything else such as a string, number or JSON null. The
            // tests compare exact classes.
            if (resultJsonObject.get("data").getClass() == JSONArray.class) {

                Gson gson = new Gson();

                /*
                 * 根据接口不同的json结构体取出json数组
                 */
                JSONArray dataJsonArray = resultJsonObject.getJSONArray("data");

                for (int i = 0; i < dataJsonArray.length(); i++) {
                    // Each element is turned back into text and handed to Gson. getJSONObject
                    // throws if an element is not an object, for example in an array of numbers,
                    // and that fails the whole call. An empty array gives an empty list.
                    list.add(gson.fromJson(dataJsonArray.getJSONObject(i).toString(), cls));
                }

            } else if (resultJsonObject.get("data").getClass() == JSONObject.class && dataJsonObject.has("data")) {

                // When the nested data value exists but is not an array, nothing is added and an
                // empty list comes back, not the outer object.
                if (dataJsonObject.get("data").getClass() == JSONArray.class) {

                    Gson gson = new Gson();

                    JSONArray nestedDataJsonArray = dataJsonObject.getJSONArray("data");

                    for (int i = 0; i < nestedDataJsonArray.length(); i++) {
                        // The rule for the top-level array holds here as well: every nested
                        // element must be a JSON object.
                        list.add(gson.fromJson(nestedDataJsonArray.getJSONObject(i).toString(), cls));
                    }

                }

            } else  if (resultJsonObject.get("data").getClass() == JSONObject.class) {

                // A plain object becomes a one-element list, so callers read element 0 of the list
                // for single-object replies too.
                list.add(new Gson().fromJson(data, cls));

            } else {

                /*
                 * 如果都不是以上几种情况，将data原封不动地返回
                 */
                return new Object[]{data, status, message};

            }

        }

        // Callers must test the type of element 0. It is a List here and a String when the
        // fallback branch returned earlier.
        return new Object[]{list, status, message};

    }

    /**
     * 对接口返回的json串进行解析，并以对应的对象的形式返回
     */
    public static <T> T getObjData(String result, Class<T> cls) {

        // Parses the whole reply straight into cls with no status, data or message unwrapping, so
        // cls must mirror the full JSON. Gson returns null for null input. On malformed text it
        // throws its unchecked JsonSyntaxException, so nothing here needs a throws clause.
        Gson gson = new Gson();

        return gson.fromJson(result, cls);

    }

    /**
     * 对接口返回的json数组字符串进行解析，并以对应的对象列表的形式返回
     *
     * @throws Exception
     */
    public static <T> List<T> getJsonData(String result, Class<T> cls) throws Exception {

        /*
         * 解析result
         */
        JSONArray jsonArray = new JSONArray(result);

        // Expects the reply to be a bare JSON array, not the status, data and message envelope;
        // new JSONArray throws on anything else. For example, [{"id":1},{"id":2}] gives a
        // two-element list in array order, and [] gives an empty list.
        List<T> list = new ArrayList<>();

        Gson gson = new Gson();

        for (int i = 0; i < jsonArray.length(); i++) {

            // Every element must be a JSON object. A string or number element makes getJSONObject
            // throw, and then no partial list is returned.
            list.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), cls));

        }

        return list;

    }

    /**
     * 将对应的Bean对象转换为json串
     */
    public static <T> String toJson(T object) {

        // JSON keys follow the bean's field names as Gson maps them. A default Gson leaves out
        // fields that hold null.
        return mGson.toJson(object);

    }

    /**
     * Posts an empty parameter map through the tokenless httpPost. The method only picks the URL
     * and the reply class SelectConfigBean, and passes what, the progress callback and the handler
     * to SyncHttp unchanged.
     */
    public static void getSelectConfig(Context context, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/selectConfig";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPost(context, url, params, SelectConfigBean.class, what, iProgressCallback, handler);

    }

    /**
     * The same empty-map tokenless request as getSelectConfig, paired with ConfigBean.
     */
    public static void getConfig(Context context, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/config";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPost(context, url, params, ConfigBean.class, what, iProgressCallback, handler);

    }

    /**
     * The same empty-map tokenless pattern, paired with PayConfigBean.
     */
    public static void getPayConfig(Context context, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/payConfig";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPost(context, url, params, PayConfigBean.class, what, iProgressCallback, handler);

    }

    /**
     * Sent without a token. The reply is paired with UserBean, the class register also uses. A
     * null phone or password is stored as a null map value because HashMap accepts nulls; what is
     * then sent for it is up to SyncHttp.
     */
    public static void login(Context context, String phone, String password, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/login";

        Map<String, String> params = new HashMap<>();

        params.put("phone", phone);
        params.put("password", password);

        SyncHttp.httpPost(context, url, params, UserBean.class, what, iProgressCallback, handler);

    }

    /**
     * Takes no token and sends no parameters; the reply is paired with OssTokenBean.
     */
    public static void getOssStsToken(Context context, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/getOssStsToken";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPost(context, url, params, OssTokenBean.class, what, iProgressCallback, handler);

    }

    /**
     * Also tokenless and parameterless, paired with HelpListBean.
     */
    public static void helpQaIndex(Context context, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/helpQaIndex";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPost(context, url, params, HelpListBean.class, what, iProgressCallback, handler);

    }

    /**
     * package_id is a fixed literal here, 2, as in updateApp, while createBuyVipOrder sends 1. The
     * caller cannot change it.
     */
    public static void getSmsCode(Context context, String phone, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/getSmsCode";

        Map<String, String> params = new HashMap<>();

        params.put("phone", phone);
        params.put("package_id", "2");

        SyncHttp.httpPost(context, url, params, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Tokenless and parameterless, paired with AuthenticationNumberBean.
     */
    public static void getAuthenticationNumber(Context context, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/getAuthenticationNumber";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPost(context, url, params, AuthenticationNumberBean.class, what, iProgressCallback, handler);

    }

    /**
     * Takes the same phone and code keys as checkRegisterCode but posts to a different endpoint.
     * Both pair the reply with BaseBean.
     */
    public static void checkCode(Context context, String phone, String code, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/checkCode";

        Map<String, String> params = new HashMap<>();

        params.put("phone", phone);
        params.put("code", code);

        SyncHttp.httpPost(context, url, params, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Sends only the fixed package_id of 2, with no version of its own. The reply is paired with
     * VersionBean.
     */
    public static void updateApp(Context context, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/updateApp";

        Map<String, String> params = new HashMap<>();

        params.put("package_id", "2");

        SyncHttp.httpPost(context, url, params, VersionBean.class, what, iProgressCallback, handler);

    }

    /**
     * All three fields are put unconditionally. The code argument comes second in the signature
     * but goes under the code key like the others.
     */
    public static void resetPassword(Context context, String phone, String code, String password, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/resetPassword";

        Map<String, String> params = new HashMap<>();

        params.put("phone", phone);
        params.put("password", password);
        params.put("code", code);

        SyncHttp.httpPost(context, url, params, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Besides the form fields, the device id from GetDeviceInfo.getId is attached, so a register
     * call needs a Context that can serve that lookup. confirmPassword goes under c_password and
     * interestingSex under interesting_sex. Both passwords are sent as given; this method does not
     * compare them.
     */
    public static void register(Context context, String sex, String identification, String interestingSex, String phone, String code, String password, String confirmPassword, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/register";

        Map<String, String> params = new HashMap<>();

        params.put("sex", sex);
        params.put("identification", identification);
        params.put("interesting_sex", interestingSex);
        params.put("phone", phone);
        params.put("code", code);
        params.put("password", password);
        params.put("c_password", confirmPassword);
        params.put("device", GetDeviceInfo.getId(context));

        SyncHttp.httpPost(context, url, params, UserBean.class, what, iProgressCallback, handler);

    }

    /**
     * The same keys as checkCode, posted to the registration code endpoint.
     */
    public static void checkRegisterCode(Context context, String phone, String code, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/checkRegisterCode";

        Map<String, String> params = new HashMap<>();

        params.put("phone", phone);
        params.put("code", code);

        SyncHttp.httpPost(context, url, params, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * The first of several methods posting to the same updateUserInfoField endpoint, each with a
     * different subset of keys. A value TextUtil.isValidate rejects is left out of the map rather
     * than sent empty, and if every value is rejected an empty map is still posted.
     */
    public static void updateNickAndAvatar(Context context, String token, String nickName, String avatar, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/updateUserInfoField";

        Map<String, String> params = new HashMap<>();

        if (TextUtil.isValidate(nickName)) {

            params.put("nickname", nickName);

        }

        if (TextUtil.isValidate(avatar)) {

            params.put("avatar", avatar);

        }

        // The token goes to httpPostAddHeader, as in every later call that acts for a signed-in
        // user.
        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    public static void updateBirthAndPlace(Context context, String token, String birthday, SelectAreaBean selectAreaBean, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/updateUserInfoField";

        Map<String, String> params = new HashMap<>();

        if (TextUtil.isValidate(birthday)) {

            params.put("birthday", birthday);

        }

        // A non-null selectAreaBean must carry both regionBean and cityBean, because their id
        // fields are read without checks. country_id is then fixed at 7 instead of being taken
        // from the bean. Passing null leaves out all three place keys, and birthday can still go
        // alone.
        if (selectAreaBean != null) {

            params.put("country_id", "7");
            params.put("province_id", selectAreaBean.regionBean.id);
            params.put("city_id", selectAreaBean.cityBean.id);

        }

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    public static void updateHeightAndWeightAndRace(Context context, String token, String height, String weight, String race, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/updateUserInfoField";

        Map<String, String> params = new HashMap<>();

        if (TextUtil.isValidate(height)) {

            params.put("height", height);

        }

        if (TextUtil.isValidate(weight)) {

            // The weight argument is sent under body_type, the key updateUserInfo and the search
            // filters also use for that field.
            params.put("body_type", weight);

        }

        if (TextUtil.isValidate(race)) {

            params.put("race", race);

        }


        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Argument names differ from the keys: educationalLevel goes as education, smoking as smoke,
     * drinking as drink and occupation as career. Each key is sent only when its own value is
     * accepted.
     */
    public static void updateEducationalLevel(Context context, String token, String educationalLevel, String marriage, String child, String smoking, String drinking, String occupation, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/updateUserInfoField";

        Map<String, String> params = new HashMap<>();

        if (TextUtil.isValidate(educationalLevel)) {

            params.put("education", educationalLevel);

        }

        if (TextUtil.isValidate(marriage)) {

            params.put("marriage", marriage);

        }

        if (TextUtil.isValidate(child)) {

            params.put("child", child);

        }

        if (TextUtil.isValidate(smoking)) {

            params.put("smoke", smoking);

        }

        if (TextUtil.isValidate(drinking)) {

            params.put("drink", drinking);

        }

        if (TextUtil.isValidate(occupation)) {

            params.put("career", occupation);

        }

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * income is sent as annual_income; lifestyle and assets keep their names. Each is optional in
     * the same way.
     */
    public static void updateLifestyleAndAssetsAndIncome(Context context, String token, String lifestyle, String assets, String income, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/updateUserInfoField";

        Map<String, String> params = new HashMap<>();

        if (TextUtil.isValidate(lifestyle)) {

            params.put("lifestyle", lifestyle);

        }

        if (TextUtil.isValidate(assets)) {

            params.put("assets", assets);

        }

        if (TextUtil.isValidate(income)) {

            params.put("annual_income", income);

        }

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * datingGoals is sent as dating_goals. The three fields are independent, so a call with only
     * introduction set changes nothing else in the request.
     */
    public static void updateSignatureIntroductionDatingGoals(Context context, String token, String signature, String introduction, String datingGoals, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/updateUserInfoField";

        Map<String, String> params = new HashMap<>();

        if (TextUtil.isValidate(signature)) {

            params.put("signature", signature);

        }

        if (TextUtil.isValidate(introduction)) {

            params.put("introduction", introduction);

        }

        if (TextUtil.isValidate(datingGoals)) {

            params.put("dating_goals", datingGoals);

        }

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    public static void updateUserInfo(Context context, String token, UpdateUserInfoParameterBean updateUserInfoParameterBean, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/updateUserInfo";

        Map<String, String> params = new HashMap<>();

        // updateUserInfoParameterBean is dereferenced without a null check, so it must not be
        // null. Every field but the photo lists follows the same rule: it is sent only if
        // TextUtil.isValidate accepts it.
        if (TextUtil.isValidate(updateUserInfoParameterBean.nickname)) {

            params.put("nickname", updateUserInfoParameterBean.nickname);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.avatar)) {

            params.put("avatar", updateUserInfoParameterBean.avatar);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.signature)) {

            params.put("signature", updateUserInfoParameterBean.signature);

        }

        // The photo lists go whenever they are set, so an empty one clears them.
        if (updateUserInfoParameterBean.public_photos != null) {

            params.put("public_photos", updateUserInfoParameterBean.public_photos);

        }

        if (updateUserInfoParameterBean.private_photos != null) {

            params.put("private_photos", updateUserInfoParameterBean.private_photos);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.introduction)) {

            params.put("introduction", updateUserInfoParameterBean.introduction);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.dating_goals)) {

            params.put("dating_goals", updateUserInfoParameterBean.dating_goals);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.interesting_sex)) {

            params.put("interesting_sex", updateUserInfoParameterBean.interesting_sex);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.lifestyle)) {

            params.put("lifestyle", updateUserInfoParameterBean.lifestyle);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.assets)) {

            params.put("assets", updateUserInfoParameterBean.assets);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.annual_income)) {

            params.put("annual_income", updateUserInfoParameterBean.annual_income);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.height)) {

            params.put("height", updateUserInfoParameterBean.height);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.body_type)) {

            params.put("body_type", updateUserInfoParameterBean.body_type);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.race)) {

            params.put("race", updateUserInfoParameterBean.race);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.hair_color)) {

            params.put("hair_color", updateUserInfoParameterBean.hair_color);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.education)) {

            params.put("education", updateUserInfoParameterBean.education);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.career)) {

            params.put("career", updateUserInfoParameterBean.career);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.marriage)) {

            params.put("marriage", updateUserInfoParameterBean.marriage);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.child)) {

            params.put("child", updateUserInfoParameterBean.child);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.smoke)) {

            params.put("smoke", updateUserInfoParameterBean.smoke);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.drink)) {

            params.put("drink", updateUserInfoParameterBean.drink);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.birthday)) {

            params.put("birthday", updateUserInfoParameterBean.birthday);

        }

        // Here the place ids, country_id included, come from the bean. updateBirthAndPlace instead
        // fixes country_id and reads nested region and city beans.
        if (TextUtil.isValidate(updateUserInfoParameterBean.country_id)) {

            params.put("country_id", updateUserInfoParameterBean.country_id);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.province_id)) {

            params.put("province_id", updateUserInfoParameterBean.province_id);

        }

        if (TextUtil.isValidate(updateUserInfoParameterBean.city_id)) {

            params.put("city_id", updateUserInfoParameterBean.city_id);

        }

        // Posts to updateUserInfo, not to the updateUserInfoField endpoint the narrower update
        // methods use.
        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * level and pid are put unconditionally, so a null pId is stored as a null value. Unlike the
     * config calls, this lookup carries the token. The reply is paired with AreaBean.
     */
    public static void getRegion(Context context, String token, String level, String pId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/getRegion";

        Map<String, String> params = new HashMap<>();

        params.put("level", level);
        params.put("pid", pId);

        SyncHttp.httpPostAddHeader(context, url, params, token, AreaBean.class, what, iProgressCallback, handler);

    }

    /**
     * point, page and now_time are always sent. The filters come only from a non-null
     * searchParameterBean, and a null bean sends no filters.
     */
    public static void nearMeIndex(Context context, String token, String point, String page, String now_time, SearchParameterBean searchParameterBean, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/nearMeIndex";

        Map<String, String> params = new HashMap<>();

        params.put("point", point);
        params.put("page", page);
        params.put("now_time", now_time);

        if (searchParameterBean != null) {

            // distance is dropped when it is exactly the string 100000: "50" is sent and "100000"
            // is not. TextUtil.isValidate runs first, so equals is reached only for a value it
            // accepted.
            if (TextUtil.isValidate(searchParameterBean.distance) && !searchParameterBean.distance.equals("100000")) {

                params.put("distance", searchParameterBean.distance);

            }

            // Each remaining filter follows one rule: it is copied under the bean's own field name
            // when TextUtil.isValidate accepts it.
            if (TextUtil.isValidate(searchParameterBean.sex)) {

                params.put("sex", searchParameterBean.sex);

            }

            if (TextUtil.isValidate(searchParameterBean.age)) {

                params.put("age", searchParameterBean.age);

            }

            if (TextUtil.isValidate(searchParameterBean.height)) {

                params.put("height", searchParameterBean.height);

            }

            if (TextUtil.isValidate(searchParameterBean.body_type)) {

                params.put("body_type", searchParameterBean.body_type);

            }

            if (TextUtil.isValidate(searchParameterBean.race)) {

                params.put("race", searchParameterBean.race);

            }

            if (TextUtil.isValidate(searchParameterBean.hair_color)) {

                params.put("hair_color", searchParameterBean.hair_color);

            }

            if (TextUtil.isValidate(searchParameterBean.smoke)) {

                params.put("smoke", searchParameterBean.smoke);

            }

            if (TextUtil.isValidate(searchParameterBean.drink)) {

                params.put("drink", searchParameterBean.drink);

            }

            if (TextUtil.isValidate(searchParameterBean.marriage)) {

                params.put("marriage", searchParameterBean.marriage);

            }

            if (TextUtil.isValidate(searchParameterBean.child)) {

                params.put("child", searchParameterBean.child);

            }

            if (TextUtil.isValidate(searchParameterBean.education)) {

                params.put("education", searchParameterBean.education);

            }

        }

        SyncHttp.httpPostAddHeader(context, url, params, token, SearchListBean.class, what, iProgressCallback, handler);

    }

    /**
     * Sends only point, with no paging or filters. The reply is paired with SearchListBean like
     * the search lists.
     */
    public static void getRecommendVip(Context context, String token, String point, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/getRecommendVip";

        Map<String, String> params = new HashMap<>();

        params.put("point", point);

        SyncHttp.httpPostAddHeader(context, url, params, token, SearchListBean.class, what, iProgressCallback, handler);

    }

    /**
     * Unlike nearMeIndex, point is not a parameter. It is read from the search bean, so a null
     * bean means no point is sent.
     */
    public static void onlineIndex(Context context, String token, String page, String now_time, SearchParameterBean searchParameterBean, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/onlineIndex";

        Map<String, String> params = new HashMap<>();

        params.put("page", page);
        params.put("now_time", now_time);

        if (searchParameterBean != null) {

            if (TextUtil.isValidate(searchParameterBean.point)) {

                params.put("point", searchParameterBean.point);

            }

            if (TextUtil.isValidate(searchParameterBean.distance) && !searchParameterBean.distance.equals("100000")) {

                params.put("distance", searchParameterBean.distance);

            }

            if (TextUtil.isValidate(searchParameterBean.sex)) {

                params.put("sex", searchParameterBean.sex);

            }

            if (TextUtil.isValidate(searchParameterBean.age)) {

                params.put("age", searchParameterBean.age);

            }

            if (TextUtil.isValidate(searchParameterBean.height)) {

                params.put("height", searchParameterBean.height);

            }

            if (TextUtil.isValidate(searchParameterBean.body_type)) {

                params.put("body_type", searchParameterBean.body_type);

            }

            if (TextUtil.isValidate(searchParameterBean.race)) {

                params.put("race", searchParameterBean.race);

            }

            if (TextUtil.isValidate(searchParameterBean.hair_color)) {

                params.put("hair_color", searchParameterBean.hair_color);

            }

            if (TextUtil.isValidate(searchParameterBean.smoke)) {

                params.put("smoke", searchParameterBean.smoke);

            }

            if (TextUtil.isValidate(searchParameterBean.drink)) {

                params.put("drink", searchParameterBean.drink);

            }

            if (TextUtil.isValidate(searchParameterBean.marriage)) {

                params.put("marriage", searchParameterBean.marriage);

            }

            if (TextUtil.isValidate(searchParameterBean.child)) {

                params.put("child", searchParameterBean.child);

            }

            if (TextUtil.isValidate(searchParameterBean.education)) {

                params.put("education", searchParameterBean.education);

            }

        }

        SyncHttp.httpPostAddHeader(context, url, params, token, SearchListBean.class, what, iProgressCallback, handler);

    }

    /**
     * Sends no now_time, only page. point and the filters come from the bean under the same rules
     * as onlineIndex, distance included.
     */
    public static void newlyJoinedIndex(Context context, String token, String page, SearchParameterBean searchParameterBean, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/newlyJoinedIndex";

        Map<String, String> params = new HashMap<>();

        params.put("page", page);

        if (searchParameterBean != null) {

            if (TextUtil.isValidate(searchParameterBean.point)) {

                params.put("point", searchParameterBean.point);

            }

            if (TextUtil.isValidate(searchParameterBean.distance) && !searchParameterBean.distance.equals("100000")) {

                params.put("distance", searchParameterBean.distance);

            }

            if (TextUtil.isValidate(searchParameterBean.sex)) {

                params.put("sex", searchParameterBean.sex);

            }

            if (TextUtil.isValidate(searchParameterBean.age)) {

                params.put("age", searchParameterBean.age);

            }

            if (TextUtil.isValidate(searchParameterBean.height)) {

                params.put("height", searchParameterBean.height);

            }

            if (TextUtil.isValidate(searchParameterBean.body_type)) {

                params.put("body_type", searchParameterBean.body_type);

            }

            if (TextUtil.isValidate(searchParameterBean.race)) {

                params.put("race", searchParameterBean.race);

            }

            if (TextUtil.isValidate(searchParameterBean.hair_color)) {

                params.put("hair_color", searchParameterBean.hair_color);

            }

            if (TextUtil.isValidate(searchParameterBean.smoke)) {

                params.put("smoke", searchParameterBean.smoke);

            }

            if (TextUtil.isValidate(searchParameterBean.drink)) {

                params.put("drink", searchParameterBean.drink);

            }

            if (TextUtil.isValidate(searchParameterBean.marriage)) {

                params.put("marriage", searchParameterBean.marriage);

            }

            if (TextUtil.isValidate(searchParameterBean.child)) {

                params.put("child", searchParameterBean.child);

            }

            if (TextUtil.isValidate(searchParameterBean.education)) {

                params.put("education", searchParameterBean.education);

            }

        }

        SyncHttp.httpPostAddHeader(context, url, params, token, SearchListBean.class, what, iProgressCallback, handler);

    }

    /**
     * point and page are both required and put unconditionally. The reply is paired with
     * CardListBean.
     */
    public static void getCardIndex(Context context, String token, String point, String page, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/cardIndex";

        Map<String, String> params = new HashMap<>();

        params.put("point", point);
        params.put("page", page);

        SyncHttp.httpPostAddHeader(context, url, params, token, CardListBean.class, what, iProgressCallback, handler);

    }

    /**
     * Sends the caller's point as given, and the reply is only the generic BaseBean.
     */
    public static void submitPoint(Context context, String token, String point, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/submitPoint";

        Map<String, String> params = new HashMap<>();

        params.put("point", point);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * follow and cancelFollow differ only in endpoint. Both send the target under to_user_id and
     * pair the reply with BaseBean.
     */
    public static void follow(Context context, String token, String toUserId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/follow";

        Map<String, String> params = new HashMap<>();

        params.put("to_user_id", toUserId);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    public static void cancelFollow(Context context, String token, String toUserId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/cancelFollow";

        Map<String, String> params = new HashMap<>();

        params.put("to_user_id", toUserId);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * meFollowUserIndex, followMeUserIndex and viewMeUserIndex differ only in endpoint. Each sends
     * just page and pairs the reply with FavouriteBean.
     */
    public static void meFollowUserIndex(Context context, String token, String page, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/meFollowUserIndex";

        Map<String, String> params = new HashMap<>();

        params.put("page", page);

        SyncHttp.httpPostAddHeader(context, url, params, token, FavouriteBean.class, what, iProgressCallback, handler);

    }

    public static void followMeUserIndex(Context context, String token, String page, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/followMeUserIndex";

        Map<String, String> params = new HashMap<>();

        params.put("page", page);

        SyncHttp.httpPostAddHeader(context, url, params, token, FavouriteBean.class, what, iProgressCallback, handler);

    }

    public static void viewMeUserIndex(Context context, String token, String page, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/viewMeUserIndex";

        Map<String, String> params = new HashMap<>();

        params.put("page", page);

        SyncHttp.httpPostAddHeader(context, url, params, token, FavouriteBean.class, what, iProgressCallback, handler);

    }

    /**
     * The reply is paired with the nested UserBean.User class, not with UserBean as login uses.
     * viewUser does the same for another user's id.
     */
    public static void myUserInfo(Context context, String token, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/myUserInfo";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPostAddHeader(context, url, params, token, UserBean.User.class, what, iProgressCallback, handler);

    }

    public static void viewUser(Context context, String token, String userId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/viewUser";

        Map<String, String> params = new HashMap<>();

        params.put("user_id", userId);

        SyncHttp.httpPostAddHeader(context, url, params, token, UserBean.User.class, what, iProgressCallback, handler);

    }

    /**
     * settingBean must not be null. All nine of its fields are sent unconditionally, null ones
     * included, so each request carries the whole set of switches and never a partial one.
     */
    public static void settings(Context context, String token, SettingBean settingBean, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/settings";

        Map<String, String> params = new HashMap<>();

        params.put("status_show_active_time", settingBean.status_show_active_time);
        params.put("status_show_view_record", settingBean.status_show_view_record);
        params.put("status_show_follow_ta", settingBean.status_show_follow_ta);
        params.put("status_show_register_time", settingBean.status_show_register_time);
        params.put("status_visible_in_search", settingBean.status_visible_in_search);
        params.put("status_show_landing_place", settingBean.status_show_landing_place);
        params.put("notice_messaged", settingBean.notice_messaged);
        params.put("notice_followed", settingBean.notice_followed);
        params.put("notice_viewed", settingBean.notice_viewed);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * The current password goes under password and the new one under new_password. Any comparison
     * between them happens outside this method.
     */
    public static void changePassword(Context context, String token, String oldPwd, String newPwd, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/changePassword";

        Map<String, String> params = new HashMap<>();

        params.put("password", oldPwd);
        params.put("new_password", newPwd);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * verifyCode is sent under code, next to the new phone and the password.
     */
    public static void modifyPhone(Context context, String token, String phone, String password, String verifyCode, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/modifyPhone";

        Map<String, String> params = new HashMap<>();

        params.put("phone", phone);
        params.put("password", password);
        params.put("code", verifyCode);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Parameterless apart from the token. The reply is paired with VipPackageBean.
     */
    public static void getVipPackage(Context context, String token, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/getVipPackage";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPostAddHeader(context, url, params, token, VipPackageBean.class, what, iProgressCallback, handler);

    }

    /**
     * payType must not be null, because equals is called on it directly below.
     */
    public static void createBuyVipOrder(Context context, String token, String payType, String vipPackageId, String promoterUserId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/createBuyVipOrder";

        Map<String, String> params = new HashMap<>();

        params.put("pay_type", payType);
        params.put("vip_package_id", vipPackageId);
        params.put("package_id", "1");

        // Only pay type "4" adds platform=android; any other type sends no platform key.
        if (payType.equals("4")) {

            params.put("platform", "android");

        }

        // promoter_user_id is optional and left out when TextUtil.isValidate rejects the value.
        if (TextUtil.isValidate(promoterUserId)) {

            params.put("promoter_user_id", promoterUserId);

        }

        SyncHttp.httpPostAddHeader(context, url, params, token, PayInfoBean.class, what, iProgressCallback, handler);

    }

    /**
     * Fills app_version from Configs.getVerName and phone_model from Build.MODEL, the model string
     * the platform reports. The caller supplies nothing but the token.
     */
    public static void submitLocal(Context context, String token, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/submitLocal";

        Map<String, String> params = new HashMap<>();

        params.put("app_version", Configs.getVerName(context));
        params.put("phone_model", Build.MODEL);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * title and content are both put unconditionally, even when empty.
     */
    public static void storeFeedBack(Context context, String token, String title, String content, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/storeFeedBack";

        Map<String, String> params = new HashMap<>();

        params.put("title", title);
        params.put("content", content);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Parameterless apart from the token. The reply is paired with DataPercentageBean.
     */
    public static void getDataPercentage(Context context, String token, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/getDataPercentage";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPostAddHeader(context, url, params, token, DataPercentageBean.class, what, iProgressCallback, handler);

    }

    /**
     * reportType is sent as type and reason as description, next to the reported user's id.
     */
    public static void report(Context context, String token, String userId, String reportType, String reason, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/report";

        Map<String, String> params = new HashMap<>();

        params.put("user_id", userId);
        params.put("type", reportType);
        params.put("description", reason);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * type is fixed at 0, and this method never sends another value. The reply is paired with
     * SaveChatRecordBean, not BaseBean.
     */
    public static void saveChatRecord(Context context, String token, String targetUserId, String content, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/message/saveChatRecord";

        Map<String, String> params = new HashMap<>();

        params.put("to_user_id", targetUserId);
        params.put("content", content);
        params.put("type", "0");

        SyncHttp.httpPostAddHeader(context, url, params, token, SaveChatRecordBean.class, what, iProgressCallback, handler);

    }

    /**
     * The key is chatRecordId in camel case, unlike the snake-case keys elsewhere.
     * chatRecordIndex, deleteChatRecord and setStatus use the same spelling.
     */
    public static void getSysMessages(Context context, String token, String chatRecordId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/message/getSysMessages";

        Map<String, String> params = new HashMap<>();

        params.put("chatRecordId", chatRecordId);

        SyncHttp.httpPostAddHeader(context, url, params, token, ChatRecordBean.class, what, iProgressCallback, handler);

    }

    /**
     * targetUserId is sent as user_id together with chatRecordId. The reply is paired with
     * ChatRecordBean, as in getSysMessages.
     */
    public static void chatRecordIndex(Context context, String token, String targetUserId, String chatRecordId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/message/chatRecordIndex";

        Map<String, String> params = new HashMap<>();

        params.put("user_id", targetUserId);
        params.put("chatRecordId", chatRecordId);

        SyncHttp.httpPostAddHeader(context, url, params, token, ChatRecordBean.class, what, iProgressCallback, handler);

    }

    public static void deleteChatRecord(Context context, String token, String chatRecordId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/message/deleteChatRecord";

        Map<String, String> params = new HashMap<>();

        params.put("chatRecordId", chatRecordId);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Sends the other user's id and pairs the reply with MsgLimitBean.
     */
    public static void getUserLimitInfo(Context context, String token, String userId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/message/getUserLimitInfo";

        Map<String, String> params = new HashMap<>();

        params.put("user_id", userId);

        SyncHttp.httpPostAddHeader(context, url, params, token, MsgLimitBean.class, what, iProgressCallback, handler);

    }

    /**
     * Both chatRecordId and status are put unconditionally.
     */
    public static void setStatus(Context context, String token, String chatRecordId, String status, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/message/setStatus";

        Map<String, String> params = new HashMap<>();

        params.put("chatRecordId", chatRecordId);
        params.put("status", status);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Uses from_user_id rather than to_user_id. The path sits directly under user, not under
     * user/message like the chat calls.
     */
    public static void autoSendMessage(Context context, String token, String fromUserId, String content, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/autoSendMessage";

        Map<String, String> params = new HashMap<>();

        params.put("from_user_id", fromUserId);
        params.put("content", content);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Tokenless like the config calls, while setAuthenticationSuccess below sends the token.
     */
    public static void getAuthenticationSwitch(Context context, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/getAuthenticationSwitch";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPost(context, url, params, AuthenticationSwitchBean.class, what, iProgressCallback, handler);

    }

    public static void setAuthenticationSuccess(Context context, String token, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/setAuthenticationSuccess";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * point is not a parameter. It is read from the static BaseActivity.point when the call is
     * made, so it is sent only if that shared field already holds a value TextUtil.isValidate
     * accepts. sort and sex are optional in the same way, and page is always sent.
     */
    public static void voiceIndex(Context context, String token, String page, String sort, String sex, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/voice/index";

        Map<String, String> params = new HashMap<>();

        params.put("page", page);

        if (TextUtil.isValidate(sort)) {

            params.put("sort", sort);

        }

        if (TextUtil.isValidate(sex)) {

            params.put("sex", sex);

        }

        if (TextUtil.isValidate(BaseActivity.point)) {

            params.put("point", BaseActivity.point);

        }

        SyncHttp.httpPostAddHeader(context, url, params, token, VoiceIndexBean.class, what, iProgressCallback, handler);

    }

    /**
     * desc is sent as description and price as coin. All five values are put unconditionally, so
     * none of them is optional here.
     */
    public static void voiceStore(Context context, String token, String desc, String price, String voice, String voiceSecond, String hideSex, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/voice/store";

        Map<String, String> params = new HashMap<>();

        params.put("description", desc);
        params.put("coin", price);
        params.put("voice", voice);
        params.put("voice_second", voiceSecond);
        params.put("hide_sex", hideSex);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * Sends only user_id and pairs the reply with VoiceInfoBean.
     */
    public static void getUserVoiceInfo(Context context, String token, String userId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/voice/getUserVoiceInfo";

        Map<String, String> params = new HashMap<>();

        params.put("user_id", userId);

        SyncHttp.httpPostAddHeader(context, url, params, token, VoiceInfoBean.class, what, iProgressCallback, handler);

    }

    /**
     * Builds exactly the same request as getUserVoiceInfo, with the same URL, key and reply class.
     * Any difference comes from the what code, callback and handler the caller passes.
     */
    public static void getUserVoiceInfoCall(Context context, String token, String userId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/voice/getUserVoiceInfo";

        Map<String, String> params = new HashMap<>();

        params.put("user_id", userId);

        SyncHttp.httpPostAddHeader(context, url, params, token, VoiceInfoBean.class, what, iProgressCallback, handler);

    }

    /**
     * Lies under the voice path, sends no parameters and pairs the reply with WalletBean.
     */
    public static void myWallet(Context context, String token, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/voice/myWallet";

        Map<String, String> params = new HashMap<>();

        SyncHttp.httpPostAddHeader(context, url, params, token, WalletBean.class, what, iProgressCallback, handler);

    }

    /**
     * Sends both master_user_id and call_id. The reply is only the generic BaseBean.
     */
    public static void accept(Context context, String token, String masterUserId, String callId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/voice/accept";

        Map<String, String> params = new HashMap<>();

        params.put("master_user_id", masterUserId);
        params.put("call_id", callId);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * submitVoiceRecord and finishVoice each send only call_id, to different endpoints.
     */
    public static void submitVoiceRecord(Context context, String token, String callId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/voice/submitVoiceRecord";

        Map<String, String> params = new HashMap<>();

        params.put("call_id", callId);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    public static void finishVoice(Context context, String token, String callId, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/voice/finishVoice";

        Map<String, String> params = new HashMap<>();

        params.put("call_id", callId);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

    /**
     * user_id and status are both put unconditionally. The reply is paired with BaseBean.
     */
    public static void setUserVoiceStatus(Context context, String token, String userId, String status, int what, SyncHttp.IProgressCallback iProgressCallback, Handler handler) {

        String url = "https://api.service.example/api/user/voice/setUserVoiceStatus";

        Map<String, String> params = new HashMap<>();

        params.put("user_id", userId);
        params.put("status", status);

        SyncHttp.httpPostAddHeader(context, url, params, token, BaseBean.class, what, iProgressCallback, handler);

    }

}
