/*
 * Connects the Mobile Keys SDK to React Native JavaScript. Its JS-callable methods start the SDK
 * singleton, set up, update and unregister the device endpoint, list keys, and start or stop
 * scanning and manual reader openings. The module is also the SDK callback for endpoint
 * transactions and the listener for reader and HCE connections, so results come back later through
 * its override methods. Of those results, only reader-closed outcomes reach JS, as an
 * "EventReminder" event. The shared field mobileKeysFactory is filled lazily from
 * MobileKeysApi.getInstance() and initialised once, with a tap opening trigger.
 */
package com.alnefen;

import android.app.Notification;
import android.content.Context;
import android.util.Log;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.EndpointInfo;
import com.assaabloy.mobilekeys.api.EndpointSetupConfiguration;
import com.assaabloy.mobilekeys.api.MobileKey;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ReaderConnectionInfoType;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningTrigger;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionCallback;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.TapOpeningTrigger;
import com.assaabloy.mobilekeys.api.hce.HceConnectionCallback;
import com.assaabloy.mobilekeys.api.hce.HceConnectionListener;
import com.alnefen.seos.MobileKeysApiFacade;
import com.alnefen.seos.MobileKeysApiFactory;
import com.alnefen.seos.UnlockNotification;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.List;

/**
 * The module registers itself as the SDK transaction callback and as the reader and HCE listener,
 * so SDK results come back to the override methods at the bottom instead of to the promise that
 * started the request.
 */
public class MobileKeysModule extends ReactContextBaseJavaModule implements MobileKeysCallback, MobileKeysApiFactory, ReaderConnectionListener, HceConnectionListener {

    /**
     * Stays null until cacheEndpointId or one of the lazy paths in isEndpointSetupComplete,
     * getKeysFromSeos, startScanner, openReader or isScanning assigns it. initMobileKey,
     * updateEndpointSetup and unregisterEndpoint do nothing while it is null.
     */
    private MobileKeysApi mobileKeysFactory;
    private ReaderConnectionController readerConnectionController;
    private ReaderConnectionCallback readerConnectionCallback;
    private HceConnectionCallback hceConnectionCallback;
    private MobileKeysApiFacade mobileKeysApiFacade;
    /**
     * Passed with the tap trigger into ScanConfiguration.Builder when the SDK is first
     * initialised.
     */
    private static final int LOCK_SERVICE_CODE = 9;
    /**
     * The React application context; the SDK initialisation, the tap trigger, the foreground
     * notification and the reader callback all use it.
     */
    private Context mContext;

    //取得參數
    public MobileKeysModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
        // One callback instance lives as long as the module, so startScanner and stopScanner
        // register and unregister the same receiver.
        readerConnectionCallback = new ReaderConnectionCallback(mContext);

    }

    @ReactMethod
    public void cacheEndpointId(Promise promise) {
        System.out.println("=====initMobileKey=====");
        WritableMap map = Arguments.createMap();


        // Assigning the singleton here is what later lets initMobileKey, updateEndpointSetup and
        // unregisterEndpoint act.
        mobileKeysFactory = MobileKeysApi.getInstance();
        if (!mobileKeysFactory.isInitialized()) {
            map.putString("status", "success");
            map.putString("message", "cacheEndpointId 成功");
            // The status is "success" in both branches; only the message shows whether
            // initialisation was started now or had already happened.
            initMobileKeysFactory(mobileKeysFactory);
        } else {

            map.putString("status", "success");
            map.putString("message", "已經初始化，所以不需要再做");
        }

        // If reading the endpoint info throws, the map simply lacks "endpointId" and the promise
        // still resolves.
        try {
            map.putString("endpointId",  mobileKeysFactory.getMobileKeys().getEndpointInfo().getSeosId());
        } catch (MobileKeysException e) {
            e.printStackTrace();
        }
        promise.resolve(map);
    }

    @ReactMethod
    public void initMobileKey(String key,  Promise promise) {
        System.out.println("=====initMobileKey=====");
        WritableMap map = Arguments.createMap();

        if ( mobileKeysFactory != null) {
            if(mobileKeysFactory.isInitialized()){
                if (key.length() >= 16) {
                    mobileKeysFactory.getMobileKeys().endpointSetup(this,
                            key, new EndpointSetupConfiguration.Builder().build());
                }
            }
        }
        promise.resolve(map);
    }


    /**
     * Does nothing but log when the SDK is already initialised, so any lazy path can call it more
     * than once.
     */
    private void initMobileKeysFactory(MobileKeysApi mobileKeysApi){
        if (!mobileKeysApi.isInitialized()) {
            ApiConfiguration apiConfiguration = new ApiConfiguration.Builder().
                    setApplicationId("AAH-AQVALET-EVERGREEN").
                    setApplicationDescription("AAH-AQVALET-EVERGREEN").
                    build();
            ScanConfiguration scanConfiguration = new ScanConfiguration.Builder(
                    new OpeningTrigger[] {
                            new TapOpeningTrigger(mContext)
                    },LOCK_SERVICE_CODE).build();
            // Starts the SDK with the application configuration and a scan configuration whose
            // only opening trigger is a tap.
            mobileKeysApi.initialize(mContext, apiConfiguration, scanConfiguration);
        }else {
            System.out.println("已經初始化了");
        }
    }

    @ReactMethod
    public void updateEndpointSetup(Promise promise) {
        if (mobileKeysFactory != null) {
            // The promise resolves as soon as the update is requested; the real result comes later
            // through the transaction callbacks.
            mobileKeysFactory.getMobileKeys().endpointUpdate(this);
            promise.resolve("UPDATE SUCCESS");
        } else {
            promise.reject("ERROR", "MobileKeysApi IS NULL");
        }
    }

    private void endpointSetup(String key) {
        if (mobileKeysFactory != null) {
            System.out.println("===這是我的測試:::::endpointSetup===");
            // Same request as initMobileKey makes, but without a setup configuration or the
            // key-length check.
            mobileKeysFactory.getMobileKeys().endpointSetup(this, key);
        }
    }

    //判断endpoint是否完全注册完成
    @ReactMethod
    public void isEndpointSetupComplete(Promise promise) {
        // On an exception setupComplete stays false and value stays empty, so JS receives
        // "isEndpointSetupComplete:false!!!!!".
        boolean setupComplete = false;
        String value = "";
        // Lazy path: takes the singleton and initialises it if needed, so this method also works
        // before cacheEndpointId.
        if(mobileKeysFactory == null){
            mobileKeysFactory = MobileKeysApi.getInstance();
            initMobileKeysFactory(mobileKeysFactory);
        }
        try {
            setupComplete = mobileKeysFactory.getMobileKeys().isEndpointSetupComplete();
            if (setupComplete){
                EndpointInfo endpointInfo = mobileKeysFactory.getMobileKeys().getEndpointInfo();
                // Builds one comma-separated string, e.g. "SeosId:…,Username:…,Server:…", which is
                // appended after "!!!!!" in the resolved text.
                value = "SeosId:"+endpointInfo.getSeosId()+",Username:"+endpointInfo.getUsername()
                        +",MobileKeysAPIVersion:"+endpointInfo.getMobileKeysAPIVersion()+",EndpointAppVersion:"+
                        endpointInfo.getEndpointAppVersion()+",DirectDownloadURL:"+endpointInfo.getDirectDownloadURL()+",Server:"+endpointInfo.getServer();
            }
        } catch (MobileKeysException e) {
            e.printStackTrace();
        }
        promise.resolve("isEndpointSetupComplete:" + setupComplete+"!!!!!"+value);
    }

    @ReactMethod
    public void getKeysFromSeos(Promise promise) {
        // Stays null when listing throws, so JS then receives null, not an empty array.
        WritableArray value=null;
        try {
            if(mobileKeysFactory != null){
                value = captureMobileKeyData();
            }else{
                System.out.println("mobileKeysFactory是空的");
                mobileKeysFactory = MobileKeysApi.getInstance();
                initMobileKeysFactory(mobileKeysFactory);
                value = captureMobileKeyData();
            }
        } catch (MobileKeysException e) {
            e.printStackTrace();
        }
        promise.resolve(value);
    }

    private WritableArray captureMobileKeyData() throws MobileKeysException { // captures all mobile keys and their data from the endpoint
        WritableArray mobileKeyDataList = Arguments.createArray();
        List<MobileKey> mobileKeys = mobileKeysFactory.getMobileKeys().listMobileKeys();
        for (int i = 0; i < mobileKeys.size(); i++) {
            MobileKey mobileKey = mobileKeys.get(i);
            // Keys with a null card number are skipped, so the array can be shorter than the SDK's
            // key list.
            if (mobileKey.getCardNumber() != null) {
                WritableMap map = Arguments.createMap();
                map.putString("cardNumber", mobileKey.getCardNumber());
                map.putString("externalId", mobileKey.getExternalId());
                map.putString("type", mobileKey.getType());
                map.putString("label", mobileKey.getLabel());
                map.putString("issuer", mobileKey.getIssuer());
                map.putBoolean("activated", mobileKey.isActivated());
                map.putString("Identifier_Value", mobileKey.getIdentifier().value());
                map.putString("ConfigurationURL", mobileKey.getConfigurationURL());
                map.putString("ReadbackURL", mobileKey.getReadbackURL());
                mobileKeyDataList.pushMap(map);
            }
        }
        return mobileKeyDataList;
    }

    //取消endpoint配置
    @ReactMethod
    public void unregisterEndpoint() {
        if (mobileKeysFactory != null) {
            // Has no promise; any failure shows up only in the handleMobileKeysTransactionFailed
            // log.
            mobileKeysFactory.getMobileKeys().unregisterEndpoint(this);
        }
    }

    //開啟scanner
    @ReactMethod
    public void startScanner(String token) {
        // The receiver is registered before scanning starts, so connection events from the first
        // scan reach this listener.
        readerConnectionCallback.registerReceiver(this);
        if(mobileKeysFactory == null){
            mobileKeysFactory = MobileKeysApi.getInstance();
            initMobileKeysFactory(mobileKeysFactory);
        }
        readerConnectionController = mobileKeysFactory.getReaderConnectionController();
        // HCE is switched on before foreground scanning starts; stopScanner undoes these steps in
        // the reverse order.
        readerConnectionController.enableHce();
        Notification notification = UnlockNotification.create(mContext);
        // Foreground scanning runs under the notification that UnlockNotification builds.
        readerConnectionController.startForegroundScanning(notification);
        boolean scanning = readerConnectionController.isScanning();
        System.out.println("是否掃描中:" + scanning);
    }

    //手動開門
    @ReactMethod
    public void openReader(){
        if(mobileKeysFactory == null){
            System.out.println("mobileKeysFactory == null   initMobileKeysFactory");
            mobileKeysFactory = MobileKeysApi.getInstance();
            initMobileKeysFactory(mobileKeysFactory);
        }
        readerConnectionController = mobileKeysFactory.getReaderConnectionController();
        System.out.println("readerConnectionController.isScanning():"+readerConnectionController.isScanning());
        // Nothing happens while not scanning, because readers are listed only from an active scan.
        if(readerConnectionController.isScanning()){
            List<Reader> readers = readerConnectionController.listReaders();
            System.out.println("readers.size:"+readers.size());
            if(readers.size() > 0){
                // Opens the first reader in the SDK's list order, whichever reader that is.
                Reader reader = readers.get(0);
                readerConnectionController.openReader(reader, OpeningType.APPLICATION_SPECIFIC);
            }else {
                System.out.println("哇哇哇   readers.size:"+readers.size());
            }
        }
    }


    // check scan status
    @ReactMethod
    public void isScanning(Promise promise) {
        if(mobileKeysFactory == null){
            mobileKeysFactory = MobileKeysApi.getInstance();
            initMobileKeysFactory(mobileKeysFactory);
        }
        // Reads the controller from the singleton, not from the field.
        readerConnectionController = MobileKeysApi.getInstance().getReaderConnectionController();
        boolean scanning = readerConnectionController.isScanning();
        System.out.println("是否掃描中:" + scanning);
        promise.resolve("isScanning:"+scanning);
    }

    @ReactMethod
    public void stopScanner() {
        // Does not initialise the SDK first, unlike the start and status methods.
        readerConnectionController = MobileKeysApi.getInstance().getReaderConnectionController();
        readerConnectionController.stopScanning();
        readerConnectionController.disableHce();
        readerConnectionCallback.unregisterReceiver();
    }

    @ReactMethod
    public void usePromise(String message, Promise promise){
        // Echo helper, e.g. "hi" resolves as "hi!!!!!".
        promise.resolve(message+"!!!!!");
    }

    @ReactMethod
    public void useCallback(int sum1, int sum2, Callback successCallback){
        // Plain int addition, e.g. 2 and 3 invoke the callback with 5; sums above
        // Integer.MAX_VALUE wrap to negative.
        int sum = sum1 +sum2;
        successCallback.invoke(sum);
    }




/******************************************************/
    /***************** MobileKeysCallback **************************/
    /******************************************************/

    @Override
    public void handleMobileKeysTransactionCompleted() {
        System.out.println("===  handleMobileKeysTransactionCompleted  ===");
    }

    @Override
    public void handleMobileKeysTransactionFailed(MobileKeysException e) {
        // Logs the SDK error code together with the stack trace; nothing is sent to JS.
        Log.e("TransactionFailed","Endpoint setup failed: " + e.getErrorCode(), e);
    }

    /******************************************************/
    /***************** MobileKeysApiFactory ***************/
    /******************************************************/

    @Override
    public MobileKeys getMobileKeys() {
        // Delegates to the shared field, so it only works after one of the initialising methods
        // has set it.
        return mobileKeysFactory.getMobileKeys();
    }

    @Override
    public ReaderConnectionController getReaderConnectionController() {
        return mobileKeysFactory.getReaderConnectionController();
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        // Goes through this class's own getReaderConnectionController, so it also needs
        // mobileKeysFactory set.
        return getReaderConnectionController().getScanConfiguration();
    }



    /******************************************************/
    /*************** ReaderConnectionListener *************/
    /******************************************************/
    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType openingType) {
        System.out.println("onReaderConnectionOpened");
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult result) {
        System.out.println("onReaderConnectionClosed"+result.getOpeningStatus());
        // The second payload byte decides the result sent to JS; codes 2 and 3 mark a missing or
        // too-short payload.
        byte[] statusPayload = result.getStatusPayload();
        System.out.print("onReaderConnectionClosed statusPayload");

        // 2: 沒有 payload, 3: payload 太短
        String door_result = "";
        // Examples: null gives "2", {0x00} gives "3", and {0x00, 0x05} gives "0".
        if(statusPayload != null){
            // Byte 1 exists only when the length is at least 2; a one-byte payload is treated as
            // too short.
            if(statusPayload.length >1){
                // 回傳是打開 0 或 關閉 1
                if(statusPayload[1] > 0){
                    door_result = "0";
                }else{
                    door_result = "1";
                }
            }else{
                door_result = "3";
            }
        } else {
            door_result = "2";
        }

        WritableMap map = Arguments.createMap();
        map.putString("door_result", door_result);

        // JS must listen for the "EventReminder" name on the device event emitter to receive the
        // {door_result} map.
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("EventReminder", map);
    }

    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus) {
        // Failures are only printed; JS gets no event for them.
        System.out.println("onReaderConnectionFailed" + openingStatus);
    }


    @Override
    public String getName() {
        // The name under which JavaScript finds this module in NativeModules.
        return "MobileKeysModule";
    }

    /**
     * HCE session events are accepted but ignored; all three handlers are empty.
     */
    @Override
    public void onHceSessionOpened() {

    }

    @Override
    public void onHceSessionInfo(ReaderConnectionInfoType type) {

    }

    @Override
    public void onHceSessionClosed(int statusCode) {

    }

}
