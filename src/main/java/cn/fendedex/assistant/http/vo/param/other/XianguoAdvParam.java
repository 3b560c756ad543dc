package cn.fendedex.assistant.http.vo.param.other;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import cn.fendedex.assistant.common.FendedexApplication;
import cn.fendedex.assistant.http.base.request.NetworkUtil;
import cn.fendedex.assistant.util.DeviceInfo;

public class XianguoAdvParam {
    //app_info:	app信息
    private AdvAppInfo app_info;
    //device_info 设备信息
    private AdvDeviceInfo device_info;
    //network_info 网络相关信息
    private AdvNetworkInfo network_info;

    /**
     * All app, device and network info is read inside this constructor through
     * FendedexApplication.getInstance(), so the object can only be built once the application
     * instance exists.
     */
    public XianguoAdvParam(String adTypeId, int adWidth, int adHeight) {
        AdvAppInfo appInfo = new AdvAppInfo();
        appInfo.setAdTypeId(adTypeId);
        // For example, 640 and 100 give ad_size "640x100".
        appInfo.setAdSize(adWidth, adHeight);
        this.app_info = appInfo;
        this.device_info = new AdvDeviceInfo();
        this.network_info = new AdvNetworkInfo();
    }

    /**
     * network_info 网络相关信息
     */
    public static class AdvNetworkInfo {
        //ip 	Ip地址	string	x.x.x.x
        private String ip;
        //connection_type 	网络类型	int	2: 2G,3:3G,4:4G,100:wifi
        private int connection_type;

        /**
         * ip and connection_type are captured once here, so a later network change does not show
         * in this object.
         */
        public AdvNetworkInfo(){
            Context context = FendedexApplication.getInstance().getApplicationContext();
            ip =new DeviceInfo(context).getIp();
            // The switch matches exact strings. If getNetworkType returns null, switching on it
            // throws NullPointerException. Mapping: "2G" gives 2, "3G" gives 3, "4G" gives 4,
            // "WIFI" gives 100.
            switch (NetworkUtil.getNetworkType(context)){
                case "2G":
                    connection_type=2;
                    break;
                case "3G":
                    connection_type=3;
                    break;
                case "4G":
                    connection_type=4;
                    break;
                case "WIFI":
                    connection_type=100;
                    break;
                // Any label not listed above, including the same word in other casing, maps to 0.
                default:
                    connection_type=0;
                    break;
            }
        }
    }

    /**
     * device_info 设备信息
     */
    public static class AdvDeviceInfo {
        //	imei 	IMEI号	string
        private String imei;
        //		imsi		IMSI号	string
        private String imsi;
        //		mac 	MAC号	String
        private String mac;
        //screen_size 	屏幕尺寸	string	宽x高
        private String screen_size;
        //		device_type 	设备类型	int	1、phone
        //2、phone：3、ipad
        //4、pc
        //５生活TV
        private int device_type;
        //		android_id 	android_id	string
        private String android_id;
        //		os 	操作系统	int	1、android
        //2、iOS
        private int os;
        //		os_version 	操作系统版本	string	8.0
        private String os_version;
        //		vendor 	设备生产厂商	string
        private String vendor;
        //		model 	设备型号	string
        private String model;

        public AdvDeviceInfo(){
            // The steps run in order inside one try. If any step throws, every field after it
            // keeps its default: null for strings and 0 for device_type and os.
            try {
                Context context = FendedexApplication.getInstance().getApplicationContext();
                DeviceInfo deviceInfo=new DeviceInfo(context);
                this.imei=deviceInfo.getImei();
                // 	imsi		IMSI号	string
                this.imsi=deviceInfo.getImsi();
                //mac		mac	string
                this.mac=deviceInfo.getMac();
                //		screen_size 	屏幕尺寸	string	宽x高
                this.screen_size=deviceInfo.getScreenWidth()+"x"+deviceInfo.getScreenHeight();
                //android_id 	android_id	string
                this.android_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                //os_version 	操作系统版本	string	8.0
                this.os_version= Build.VERSION.RELEASE;
                //		vendor 	设备生产厂商	string
                this.vendor= Build.MANUFACTURER;
                //		model 	设备型号	string
                this.model=Build.MODEL;
                //		device_type 	设备类型	int	1、phone
                //2、phone：3、ipad
                //4、pc
                //５生活TV
                this.device_type=1;
                //		os操作系统
                this.os=1;//android


            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * app信息
     */
    public static class AdvAppInfo {
        //app_id		localsdk,必须     0xxx（应用ID,后续用来结算按 app 维度结算，按AdTypeId维度结算）
        private String app_id="YOUR_APP_ID";
        //ad_size 	localsdk,必须         广告尺寸	string	宽x高
        private String ad_size;
        //ad_type_id	localsdk,必须          广告类型	string	广告类型id
        private String ad_type_id;
        //host_package_name	localsdk,必须	环境包名	string
        private String host_package_name;
        //app_version 	localsdk,必须	环境的版本名	string	环境的版本名
        private String app_version;


        public AdvAppInfo() {
            // If the package lookup throws, host_package_name and app_version stay null and the
            // exception is only printed.
            try {
                Context context = FendedexApplication.getInstance().getApplicationContext();
                PackageInfo packageInfo;
                packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                //host_package_name	localsdk,必须	环境包名	string
                this.host_package_name=packageInfo.packageName;
                //app_version 	localsdk,必须	环境的版本名	string	环境的版本名
                this.app_version=packageInfo.versionName;
            }catch (Exception e){
                e.printStackTrace();
            }

        }
        /**
         * ad_type_id is null until this setter runs. The outer constructor always calls it, with
         * whatever value it was given.
         */
        public void setAdTypeId(String adTypeId){
            this.ad_type_id=adTypeId;
        }
        public void setAdSize(int adWidth,int adHeight){
            this.ad_size=adWidth+"x"+adHeight;
        }
    }



}
