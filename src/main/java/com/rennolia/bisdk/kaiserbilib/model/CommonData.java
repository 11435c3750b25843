/*
 * Lazily created process-wide holder for one shared CommonEntity, which stays null until
 * setmCommonEntity runs; getInstance creates the instance on first call without locking.
 */
package com.rennolia.bisdk.kaiserbilib.model;

import com.rennolia.bisdk.kaiserbilib.entity.CommonEntity;

public class CommonData {

    private static CommonData mInstance = null;
    private CommonEntity mCommonEntity = null;

    private CommonData(){
    }

    public static CommonData getInstance(){
        if (mInstance == null){
            mInstance = new CommonData();
        }
        return mInstance;
    }
    
    public void setmCommonEntity(CommonEntity entity){
        mCommonEntity = entity;
    }

    public CommonEntity getmCommonEntity() {
        return mCommonEntity;
    }

}
