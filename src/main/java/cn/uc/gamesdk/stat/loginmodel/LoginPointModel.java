/*
 * Holds the stat point ids reported at each login step, one set per login type, and builds each
 * set only once, on demand. getModel looks the type up in a static SparseArray. On a miss it
 * builds the set with the matching factory and caches it, so later calls return the same instance.
 * The ids in each set share a six-digit prefix, such as 102xxx for type 100 and 103xxx for type
 * 105. Any field a factory leaves unset stays 0.
 */
package cn.uc.gamesdk.stat.loginmodel;

import android.util.SparseArray;

import cn.uc.gamesdk.util.log.Logger;

/**
 * 登录打点相关的辅助类
 */
public class LoginPointModel{
    /**
     * Point ids are public and writable, and instances are shared through the cache, so a write
     * here is seen by every later getModel caller for that type.
     */
    public int pointStart;
    public int pointSubmit;
    public int pointNewAccount;
    public int pointPassword;
    public int pointConfirm;
    public int pointCancel;
    public int pointSuccess;
    public int pointFailure;
    public int pointRetry;
    public int pointSwitch;
    public int pointBack;
    public int pointHelp;
    public int pointAuth;
    public int pointFinish;
    /**
     * No factory here sets pointShowPassword, so it reads 0 in every model.
     */
    public int pointShowPassword;

    /**
     * Cache keyed by login type; entries are only ever added, never removed.
     */
    private static final SparseArray<LoginPointModel> pointModels = new SparseArray<LoginPointModel>();

    private LoginPointModel(){}

    /**
     * Example: the first getModel(100) misses, builds the password set with pointStart 102001 and
     * pointFailure 102007, and stores it; a second getModel(100) returns that same object. An
     * unknown type such as 62 asserts, stores null and returns null. Because get still returns
     * null for that type, every later call repeats the switch and the assert.
     */
    public static LoginPointModel getModel(int type){
        LoginPointModel model = pointModels.get(type);
        if(null == model){
            switch(type){
                case 60:
                    model = createAccountModel();
                    break;

                case 61:
                    model = createPhoneModel();
                    break;

                case 63:
                    model = createWechatModel();
                    break;

                case 64:
                    model = createQqModel();
                    break;

                case 100:
                    model = createPasswordModel();
                    break;

                case 105:
                    model = createSmsModel();
                    break;

                case 107:
                    model = createDefaultModel();
                    break;

                case 200:
                    model = createThirdPartyModel();
                    break;

                case 201:
                    model = createOneKeyModel();
                    break;

                default:
                    Logger.assertTrue(false, "未知登录类型，没有对应的打点模型");
                    break;
            }
            pointModels.put(type, model);
        }

        return model;
    }



    /**
     * Type 107 set: only the start, switch and new-account ids are set, and every other field
     * reads 0.
     */
    private static LoginPointModel createDefaultModel(){
        LoginPointModel model = new LoginPointModel();
        model.pointStart =  101001;
        model.pointSwitch = 101002;
        model.pointNewAccount = 101006;
        return model;
    }

    /**
     * Type 100 set; all other fields, switch and cancel among them, stay 0.
     */
    private static LoginPointModel createPasswordModel(){
        LoginPointModel model = new LoginPointModel();
        model.pointStart =      102001;
        model.pointPassword =   102002;
        model.pointSubmit =     102003;
        model.pointConfirm =    102004;
        model.pointSuccess =    102005;
        model.pointRetry =      102006;
        model.pointFailure =    102007;
        return model;
    }

    private static LoginPointModel createSmsModel(){
        LoginPointModel model = new LoginPointModel();
        model.pointStart =      103001;
        model.pointPassword =   103002;
        model.pointSubmit =     103003;
        model.pointSwitch =     103004;
        model.pointConfirm =    103005;
        model.pointSuccess =    103006;
        model.pointRetry =      103007;
        model.pointFailure =    103008;
        return model;
    }

    private static LoginPointModel createAccountModel(){
        LoginPointModel model = new LoginPointModel();
        model.pointStart =      104001;
        model.pointBack =       104002;
        model.pointSubmit =     104003;
        model.pointCancel =     104004;
        model.pointSuccess =    104005;
        model.pointRetry =      104006;
        model.pointFailure =    104007;
        model.pointHelp   =     104008;
        return model;
    }

    private static LoginPointModel createPhoneModel(){
        LoginPointModel model = new LoginPointModel();
        model.pointStart =      105001;
        model.pointBack =       105002;
        model.pointSubmit =     105003;
        model.pointSwitch =     105004;
        model.pointCancel =     105005;
        model.pointSuccess =    105006;
        model.pointRetry =      105007;
        model.pointFailure =    105008;
        model.pointHelp   =     105009;
        return model;
    }

    private static LoginPointModel createWechatModel(){
        LoginPointModel model = new LoginPointModel();
        model.pointStart =      106001;
        model.pointBack =       106002;
        model.pointSubmit =     106003;
        model.pointCancel =     106004;
        model.pointSuccess =    106005;
        model.pointRetry =      106006;
        model.pointFailure =    106007;
        return model;
    }

    private static LoginPointModel createQqModel(){
        LoginPointModel model = new LoginPointModel();
        model.pointStart =      107001;
        model.pointBack =       107002;
        model.pointSubmit =     107003;
        model.pointSwitch =     107004;
        model.pointCancel =     107005;
        model.pointSuccess =    107006;
        model.pointRetry =      107007;
        model.pointFailure =    107008;
        return model;
    }

    /**
     * Type 200 set: its ids skip 108002, 108003 and 108005, and start, auth, submit and finish are
     * the only ones set.
     */
    private static LoginPointModel createThirdPartyModel(){
        LoginPointModel model = new LoginPointModel();
        model.pointStart =      108001;
        model.pointAuth =   108004;
        model.pointSubmit =     108006;
        model.pointFinish =     108007;
        return model;
    }

    /**
     * Type 201 set, laid out like type 200 plus a switch id at 109007.
     */
    private static LoginPointModel createOneKeyModel(){
        LoginPointModel model = new LoginPointModel();
        model.pointStart =      109001;
        model.pointAuth =   109004;
        model.pointSubmit =     109006;
        model.pointSwitch =     109007;
        model.pointFinish =     109008;
        return model;
    }
}
