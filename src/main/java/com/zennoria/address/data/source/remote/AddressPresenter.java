/*
 * Sends address-related POST requests through OkGo and routes each reply either to an
 * AddressListener or to the calling activity. Each public method builds a request, adapts it to an
 * RxJava Observable, runs the network call on the io scheduler and handles the result on the
 * Android main thread. Each reply body is parsed as a JsonObject to read its code. A code of 200
 * is deserialized into a model bean for the listener, 40037 sends the user to login where a method
 * handles it, and other codes reach the listener with a null bean. The stored context is cast to a
 * specific activity in each method to register the subscription and drive loading dialogs, so the
 * caller's activity must match the method it calls.
 */
package com.zennoria.address.data.source.remote;

import android.content.Context;
import android.text.TextUtils;

import com.zennoria.address.ApplyActivity;
import com.zennoria.address.ManageAddressActivity;
import com.zennoria.address.NewAddAddressActivity;
import com.zennoria.address.ZitidianActivity;
import com.zennoria.address.data.config.AddressApi;
import com.zennoria.address.data.model.DeleteReceivingAddressBean;
import com.zennoria.address.data.model.EditOrNewReceivingAddressBean;
import com.zennoria.address.data.model.GetCommunBean;
import com.zennoria.address.data.model.GetRegionsBean;
import com.zennoria.address.data.model.ReceivingAddressListBean;
import com.zennoria.address.data.model.SetStatusBean;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;
import ui.zennoria.com.util.ToastUtils;

/**
 * One instance holds a single listener and context, fixed at construction and shared by every
 * request it starts.
 */
public class AddressPresenter {
    private static final String TAG = "AddressPresenter";
    /**
     * Reused for every bean conversion. All uses happen inside onNext, which observeOn places on
     * the main thread.
     */
    public Gson gson = new Gson();
    /**
     * Receives the outcome of every request. In each onError it gets returnErrorResult with a
     * fixed per-method index and 404.
     */
    private AddressListener addressListener;
    /**
     * Cast to ManageAddressActivity, ZitidianActivity, NewAddAddressActivity or ApplyActivity
     * depending on the method and its type argument. A context of another class throws
     * ClassCastException as soon as the subscription starts.
     */
    private Context context;

    public AddressPresenter(AddressListener addressListener, Context context) {
        this.addressListener = addressListener;
        this.context = context;
    }

    /**
     * 获取收货地址列表
     *
     * @param requestType 1：收货地址管理；2：自提点
     */
    public void getReceivingAddressList(int requestType) {
        // The token is read from preferences with an empty default, so the request is still sent
        // with an empty token when none is stored.
        OkGo.<String>post(AddressApi.SEVER_RECEIVING_ADDRESS_LIST_API)
                .params("token", PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Empty hook: the list request opens no loading dialog.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // requestType chooses which activity registers the subscription. Any value
                        // other than 1 or 2 leaves it registered with no activity.
                        if (requestType == 1) {
                            ((ManageAddressActivity) context).addDisposable(d);
                        } else if (requestType == 2) {
                            ((ZitidianActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        // After StringConvert, body() is already a String, so toString() returns
                        // the same text that is logged and then parsed.
                        LogUtils.s(TAG + "------getReceivingAddressList", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // JsonElement.toString() gives raw JSON text, so a numeric code 200 yields
                        // "200" and matches. A code sent as a JSON string keeps its quotes and
                        // falls through to the last branch.
                        if (jsonObject.get("code").toString().equals("200")) {
                            // The body is parsed a second time into the typed bean, and the
                            // listener receives the bean's own code rather than the text compared
                            // above.
                            ReceivingAddressListBean receivingAddressListBean = gson.fromJson(stringResponse.body(), ReceivingAddressListBean.class);
                            addressListener.getReceivingAddressList(receivingAddressListBean, receivingAddressListBean.getCode());
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            // 40037 opens login and closes the calling screen. For a requestType
                            // other than 1 or 2, nothing happens and the listener is not called.
                            if (requestType == 1) {
                                ((ManageAddressActivity) context).goLogin();
                                ((ManageAddressActivity) context).finish();
                            } else if (requestType == 2) {
                                ((ZitidianActivity) context).goLogin();
                                ((ZitidianActivity) context).finish();
                            }
                        } else {
                            // Any other code is forwarded with a null bean. Integer.valueOf
                            // succeeds only when the raw JSON text is an integer, for example 500
                            // gives 500.
                            addressListener.getReceivingAddressList(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Transport failures arrive here instead of onNext. Index 0 marks the list
                        // request for the listener, and a network-error toast follows.
                        addressListener.returnErrorResult("", 0, 404);
                        ToastUtils.show("网络异常！");
                    }

                    // Nothing to close, since this request opened no dialog.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 删除收货地址
     */
    public void deleteReceivingAddressList(String id) {
        // Every callback below casts the context to ManageAddressActivity, so only that screen may
        // call this method.
        OkGo.<String>post(AddressApi.SEVER_DELETE_RECEIVING_ADDRESS_LIST_API)
                .params("id", id)
                .params("token", PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // doOnSubscribe sits below subscribeOn, so it runs on the subscribing thread
                    // before the request moves to io. The dialog is therefore open before the
                    // network call starts.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        ((ManageAddressActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    // Registering the subscription lets the activity hold it alongside its other
                    // requests.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((ManageAddressActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------deleteReceivingAddressList", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // On success the listener is told first, then the server's message is
                        // shown as a toast.
                        if (jsonObject.get("code").toString().equals("200")) {
                            DeleteReceivingAddressBean deleteReceivingAddressBean = gson.fromJson(stringResponse.body(), DeleteReceivingAddressBean.class);
                            addressListener.deleteReceivingAddress(deleteReceivingAddressBean, deleteReceivingAddressBean.getCode());
                            ToastUtils.show(deleteReceivingAddressBean.getMessage());
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            ((ManageAddressActivity) context).goLogin();
                            ((ManageAddressActivity) context).finish();
                        } else {
                            // toString() keeps the JSON quotes around a string value, so they are
                            // stripped before showing it. For example, the text "failed" in quotes
                            // is shown as failed.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            addressListener.deleteReceivingAddress(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Index 1 marks the delete request. The dialog opened in doOnSubscribe is
                        // closed here because onComplete will not follow an error.
                        addressListener.returnErrorResult("", 1, 404);
                        ToastUtils.show("网络异常！");
                        ((ManageAddressActivity) context).stopLoadingDialog();
                    }

                    // The stream ends with exactly one of onError or onComplete, so closing the
                    // dialog in both places covers every finished request.
                    @Override
                    public void onComplete() {
                        ((ManageAddressActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 编辑或新增收货地址
     *
     * @param id         为空时新增
     * @param defaultNum 是否设为默认收货地址
     */
    public void editOrNewReceivingAddressList(String id, String name, String tel, String address, String defaultNum, String province
            , String area, String d_id, double latitude, double longitude, String d_name, String villageid) {
        // The request is built in two steps because id is optional. TextUtils.isEmpty treats both
        // null and an empty string as absent, and the method's doc marks that case as creating a
        // new address.
        PostRequest<String> postRequest = OkGo.post(AddressApi.SEVER_EDIT_NEW_RECEIVING_ADDRESS_LIST_API);
        if (!TextUtils.isEmpty(id)) {
            postRequest.params("id", id);
        }
        // province is sent under the key city, and villageid under the key village. latitude and
        // longitude go out as doubles under lat and lng, and defaultNum is sent as given under
        // default.
        postRequest.params("token", PreferenceUtils.getValue("token", ""))
                .params("name", name)
                .params("tel", tel)
                .params("address", address)
                .params("default", defaultNum)
                .params("city", province)
                .params("area", area)
                .params("lat", latitude)
                .params("lng", longitude)
                .params("d_name", d_name)
                .params("village", villageid)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // Opens the dialog on the subscribing thread, in the same way as the delete
                    // request.
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        ((NewAddAddressActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    // A NewAddAddressActivity context is required here and in every later
                    // callback.
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((NewAddAddressActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------editOrNewReceivingAddressList", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Unlike the list-screen requests, the 40037 branch here only calls
                        // goLogin and leaves the activity open.
                        if (jsonObject.get("code").toString().equals("200")) {
                            EditOrNewReceivingAddressBean editOrNewReceivingAddressBean = gson.fromJson(stringResponse.body(), EditOrNewReceivingAddressBean.class);
                            addressListener.editOrNewReceivingAddress(editOrNewReceivingAddressBean, editOrNewReceivingAddressBean.getCode());
                            ToastUtils.show(editOrNewReceivingAddressBean.getMessage());
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            ((NewAddAddressActivity) context).goLogin();
                        } else {
                            // The quotes are removed from the JSON message before it is toasted.
                            // The numeric code then goes to the listener with a null bean.
                            ToastUtils.show(jsonObject.get("message").toString().replace("\"", ""));
                            addressListener.editOrNewReceivingAddress(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Index 2 marks the edit-or-create request. The dialog is closed here
                        // since no onComplete follows.
                        addressListener.returnErrorResult("", 2, 404);
                        ToastUtils.show("网络异常！");
                        ((NewAddAddressActivity) context).stopLoadingDialog();
                    }

                    // Closes the dialog after a normal reply, whatever code it carried.
                    @Override
                    public void onComplete() {
                        ((NewAddAddressActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 获取省市/区
     *
     * @param requestType 请求来自哪里 1：新增收货地址；2：自提点
     */
    public void getRegions(String id, int type, String str, int requestType) {
        // id is optional, as in the edit request. The String str is sent under the key type, while
        // the int type is never sent and is only handed back to the listener.
        PostRequest<String> postRequest = OkGo.post(AddressApi.SEVER_GET_REGIONS_API);
        if (!TextUtils.isEmpty(id)) {
            postRequest.params("id", id);
        }
        postRequest.params("token", PreferenceUtils.getValue("token", ""))
                .params("type", str)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Here requestType 1 means NewAddAddressActivity and 2 means
                        // ZitidianActivity. This differs from getReceivingAddressList, where 1
                        // means ManageAddressActivity.
                        if (requestType == 1) {
                            ((NewAddAddressActivity) context).addDisposable(d);
                        } else if (requestType == 2) {
                            ((ZitidianActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------getRegions", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        if (jsonObject.get("code").toString().equals("200")) {
                            GetRegionsBean getRegionsBean = gson.fromJson(stringResponse.body(), GetRegionsBean.class);
                            // type is handed back unchanged in both listener calls, so the
                            // receiver can tell which region request a reply belongs to.
                            addressListener.getRegions(getRegionsBean, getRegionsBean.getCode(), type);
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            // 40037 only opens login here and finishes neither activity.
                            if (requestType == 1) {
                                ((NewAddAddressActivity) context).goLogin();
                            } else if (requestType == 2) {
                                ((ZitidianActivity) context).goLogin();
                            }
                        } else {
                            addressListener.getRegions(null, Integer.valueOf(jsonObject.get("code").toString()), type);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Index 3 marks the region request. No dialog was opened, so only the
                        // toast is shown.
                        addressListener.returnErrorResult("", 3, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 列表页设为收货地址
     */
    public void setStatus(String id) {
        // Must be called from ManageAddressActivity. It opens and closes the loading dialog in the
        // same way as the delete request.
        OkGo.<String>post(AddressApi.SEVER_SET_STATUS_API)
                .params("id", id)
                .params("token", PreferenceUtils.getValue("token", ""))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {
                        ((ManageAddressActivity) context).startLoadingDialog();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((ManageAddressActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------getRegions", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // On success no toast is shown, unlike delete. The listener alone decides
                        // what to display.
                        if (jsonObject.get("code").toString().equals("200")) {
                            SetStatusBean setStatusBean = gson.fromJson(stringResponse.body(), SetStatusBean.class);
                            addressListener.setStatus(setStatusBean, setStatusBean.getCode());
                        } else if (jsonObject.get("code").toString().equals("40037")) {
                            ((ManageAddressActivity) context).goLogin();
                            ((ManageAddressActivity) context).finish();
                        } else {
                            // Other codes reach the listener with a null bean, and the message is
                            // not shown.
                            addressListener.setStatus(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Index 4 marks the status request. The dialog is closed here because
                        // onComplete does not run after an error.
                        addressListener.returnErrorResult("", 4, 404);
                        ToastUtils.show("网络异常！");
                        ((ManageAddressActivity) context).stopLoadingDialog();
                    }

                    @Override
                    public void onComplete() {
                        ((ManageAddressActivity) context).stopLoadingDialog();
                    }
                });
    }

    /**
     * 获取行政区(小区)
     *
     * @param type 1：新增收货地址获取小区; 2：自提点获取小区
     */
    public void getCommun(String city, String area, int type) {
        // No token is sent. type is both a request parameter and the selector for the owning
        // activity: 1 for NewAddAddressActivity and 2 for ZitidianActivity.
        OkGo.<String>post(AddressApi.SEVER_GET_COMMUN_API)
                .params("city", city)
                .params("area", area)
                .params("type", type)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // A type other than 1 or 2 is still sent to the server, but the
                        // subscription is registered with no activity.
                        if (type == 1) {
                            ((NewAddAddressActivity) context).addDisposable(d);
                        } else if (type == 2) {
                            ((ZitidianActivity) context).addDisposable(d);
                        }
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------getCommun", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // There is no 40037 branch, so every code other than 200 reaches the
                        // listener with a null bean.
                        if (jsonObject.get("code").toString().equals("200")) {
                            GetCommunBean getCommunBean = gson.fromJson(stringResponse.body(), GetCommunBean.class);
                            addressListener.getCommun(getCommunBean, getCommunBean.getCode());
                        } else {
                            addressListener.getCommun(null, Integer.valueOf(jsonObject.get("code").toString()));
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        // Index 5 goes to the listener with 404, followed by the network-error
                        // toast.
                        addressListener.returnErrorResult("", 5, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 个人申请申请自提权限
     */
    public void getApplicationOpen(String name, String phone, String address) {
        // No token is sent, and the context must be an ApplyActivity.
        OkGo.<String>post(AddressApi.SEVER_GET_APPLICATIONOPEN_API)
                .params("name", name)
                .params("phone", phone)
                .params("address", address)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Disposable disposable) throws Exception {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        ((ApplyActivity) context).addDisposable(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Response<String> stringResponse) {
                        LogUtils.s(TAG + "------getApplicationOpen", stringResponse.body().toString());
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body().toString()).getAsJsonObject();
                        // Every code, success or not, goes to the listener. The message has its
                        // JSON quotes stripped, as in the toasts above.
                        addressListener.getApplicationOpen(jsonObject.get("message").toString().replace("\"", ""), Integer.valueOf(jsonObject.get("code").toString()));
                    }

                    // Failures report index 5 and 404 and show the network-error toast. No dialog
                    // is involved in this request.
                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        addressListener.returnErrorResult("", 5, 404);
                        ToastUtils.show("网络异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
