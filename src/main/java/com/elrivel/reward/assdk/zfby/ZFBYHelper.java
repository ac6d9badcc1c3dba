/*
 * Parses a JSON string into an instance of a caller-given class with Jackson.
 */
package com.elrivel.reward.assdk.zfby;

import com.fasterxml.jackson.databind.ObjectMapper;

public class ZFBYHelper {


    public static void setOaid(String oaid){


    }

    private static void setRewardListener() {

    }


    public static void initNovel(){

    }


    public static void startRead(){

        return;
    }




    @SuppressWarnings("unchecked")
    public static <T> T json2Entity(String jsonStr, Class<T> clazz) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        T entity = mapper.readValue(jsonStr, clazz);
        return entity;
    }
}
