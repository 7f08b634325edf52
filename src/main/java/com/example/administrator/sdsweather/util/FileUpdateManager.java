/*
 * Sends user content (answers, questions, loss reports, supply and demand posts, media alerts,
 * avatars and orchard updates) to the server as blocking HTTP POSTs and returns the server's reply
 * as a string. The multi-image methods first read each image to build cumulative length offsets.
 * They then join every image into one temporary file next to the first image and post that file as
 * the body, with the text fields and offsets in headers, deleting it once the reply is read. When
 * any step of that path throws, four of them resend only the text as a form post to a matching
 * no-image endpoint under SharedPreferencesUtils.BASEPATH. Every network call is synchronous, so
 * none of these may run on Android's main thread.
 */
package com.example.administrator.sdsweather.util;

import android.content.Context;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Only static helpers with no shared state: each call builds its own header map, temporary file
 * and, where used, its own OkHttpClient.
 */
public class FileUpdateManager{
    private static final String CHARSET = "UTF-8";

    /**
     * Posts an answer with images to post_url and returns the reply body as received. If the
     * upload path throws, it returns "ok" or "kong" from the text-only fallback. An empty tu array
     * reaches chuantu[0] below, throws ArrayIndexOutOfBoundsException and so always takes the
     * fallback.
     */
    public static String fabu3(String post_url, String answerInfo, String answerUserId, String questionId,String[]tu ,Context context) {
        Map<String, String> headers = new HashMap<>();
        String result = null;

        try {
            // Paths are wrapped without any existence check; a missing file shows up as
            // FileNotFoundException when its stream opens, which sends control to the fallback.
            File[] chuantu = new File[tu.length];
            for(int i=0;i<tu.length;i++){
                String finleName1 = tu[i];
                File file = new File(finleName1);
                chuantu[i] = file;
            }
            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");
            // imgLength is the image count the receiver should expect; it equals the number of
            // entries that imgChaiFen will hold.
            headers.put("imgLength", "" + tu.length);

            String imgChaiFen = "";
            // imgNum is never reset between images, so each entry is a running total, not a single
            // size. Example: files of 100 and 250 bytes give 99, then 99 + 249 = 348, so
            // imgChaiFen is "99'348'", and every entry, the last included, ends with an
            // apostrophe.
            int imgNum = 0;


            for(int i =0;i<tu.length;i++) {
                // The header value is the image index plus the extension from the last dot, so
                // image 1 named "p.jpg" gives "1.jpg". A name with no dot gives lastIndexOf -1,
                // substring(-1) throws, and the fallback runs.
                headers.put("fileName"+i, i + chuantu[i].getName().substring(chuantu[i].getName().lastIndexOf(".")));

                FileInputStream in = new FileInputStream(chuantu[i]);
                in.read();                       //第一个字节不计入长度
                byte[] buffer = new byte[1024];
                int len = 0;
                // This loop only measures: bytes are read and dropped, and summing each read's
                // return value counts the whole file whatever chunk sizes the stream hands back.
                while ((len = in.read(buffer)) != -1) {
                    imgNum += len;
                }
                in.close();
                imgChaiFen = imgChaiFen + imgNum + "'";
            }
            headers.put("imgChaiFen", imgChaiFen);                            //为后台分割图片做准备

            headers.put("answerInfo", answerInfo);                             //内容
            headers.put("answerUserId", answerUserId);                            //用户ID
            headers.put("questionId", questionId);
            //所有图片合并写入一个去掉扩展名的文件
            File mFile = new File(chuantu[0].getAbsolutePath().substring(0,chuantu[0].getAbsolutePath().lastIndexOf(".")));
            // The merged file takes the first image's path minus its extension, so it lives in
            // that image's folder. The copy below writes every byte of each image, so the body is
            // the sum of the full sizes while each offset counts one byte fewer per image.
            OutputStream mOutputStream = new FileOutputStream(mFile);

            // The images are copied in the same order the offsets were built, so the n-th
            // imgChaiFen entry belongs to the n-th image in the body.
            for(int i =0;i<tu.length;i++) {
                FileInputStream in = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    mOutputStream.write(buffer, 0, len);
                }
                in.close();
            }

            // Flushing and closing before the post makes sure the file on disk is complete when
            // OkHttpUtils reads it as the request body.
            mOutputStream.flush();
            mOutputStream.close();

            // The blocking post sends the merged file as the body and every text field as a
            // header. Whatever text the server returns becomes the result.
            result = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(mFile)
                    .headers(headers)
                    .build()
                    .execute()
                    .body()
                    .string();
            // The temporary file is deleted here only, after the reply has been read.
            mFile.delete();
            if ("ok".equals(result)){
                result = "ok";
            }

        } catch (Exception e) {
            // Catches any Exception from the image path, such as a missing file, a name with no
            // extension, an empty tu or a network error. It then posts the answer text alone to
            // answerController saveNoImgs under BASEPATH, ignoring post_url. Content-Type and
            // Cache-Control travel here as ordinary form fields in the body.
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type","textml")
                    .add("Cache-Control","no-cache")
                    .add("answerInfo",answerInfo)
                    .add("answerUserId",answerUserId)
                    .add("questionId",questionId)
                    .build();
            Request request = new Request.Builder()
                    .url(SharedPreferencesUtils.BASEPATH+"/answerController.do?saveNoImgs")
                    .post(formBody)
                    .build();
            Response response = null;
            try {
                // Returns "ok" only when the body is exactly "ok"; any other body, or an
                // IOException, falls through to "kong".
                response = client.newCall(request).execute();
                if ("ok".equals(response.body().string())){
                    return "ok";
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            result = "kong";
        }
        return result;
    }
    /*定损申请*/
    public static String DingsunShengqing(String post_url, String[] tu, String disasterDetail, String disasterAdd,String authorid, String insureId,String mold,String disasterTime,String photoTime,String userAdd,String lng,String lat,Context context){
        Map<String, String> headers = new HashMap<>();
        String result = null;

        try {
            File[] chuantu = new File[tu.length];
            for(int i=0;i<tu.length;i++){
                String finleName1 = tu[i];
                File file = new File(finleName1);
                chuantu[i] = file;
            }
            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");
            // The image count the receiver should expect; an empty tu still fails later at
            // chuantu[0] and takes the fallback.
            headers.put("imgLength", "" + tu.length);

            String imgChaiFen = "";
            // Running total across images, as in fabu3: sizes 100 and 250 give "99'348'".
            int imgNum = 0;


            for(int i =0;i<tu.length;i++) {
                // Unlike the other image methods, this sends each file's own name. Two images with
                // the same name from different folders therefore get identical header values.
                headers.put("fileName"+i, chuantu[i].getName());


                FileInputStream in = new FileInputStream(chuantu[i]);
                in.read();
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    imgNum += len;
                }
                in.close();
                imgChaiFen = imgChaiFen + imgNum + "'";
            }
            headers.put("imgChaiFen", imgChaiFen);                            //为后台分割图片做准备

            headers.put("disasterDetail", disasterDetail);                             //内容
            headers.put("disasterAdd", disasterAdd);                            //灾害地址
            headers.put("authorid", authorid);                            //用户ID
            headers.put("insureId", insureId);                            //保险公司id
            headers.put("mold", mold);
            headers.put("disasterTime", disasterTime);                            //时间
            headers.put("photoTime", photoTime);                            //图片时间
            headers.put("userAdd", userAdd);                            //地址
            headers.put("lng", lng);                            //经度
            headers.put("lat", lat);                            //纬度


            //所有图片合并写入一个去掉扩展名的文件
            File mFile = new File(chuantu[0].getAbsolutePath().substring(0,chuantu[0].getAbsolutePath().lastIndexOf(".")));
            // Merged file beside the first image, written in the same order as the offsets; a
            // first image with no dot in its path makes the substring above throw and sends
            // control to the fallback.
            OutputStream mOutputStream = new FileOutputStream(mFile);

            for(int i =0;i<tu.length;i++) {
                FileInputStream in = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    mOutputStream.write(buffer, 0, len);
                }
                in.close();
            }

            // Closed before the post so the upload reads a complete file.
            mOutputStream.flush();
            mOutputStream.close();
            // Result is the reply body as received; the temporary file is deleted only once this
            // returns.
            result = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(mFile)
                    .headers(headers)
                    .build()
                    .execute()
                    .body()
                    .string();
            mFile.delete();
            if ("ok".equals(result)){
                result = "ok";
            }

        } catch (Exception e) {
            // Any failure in the image path resends the report text alone to setLossController
            // saveNoImgs under BASEPATH. The result is "ok" for an exact "ok" reply and "kong"
            // otherwise, including on IOException.
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type","textml")
                    .add("Cache-Control","no-cache")
                    .add("disasterDetail",disasterDetail)
                    .add("disasterAdd",disasterAdd)
                    .add("authorid",authorid)
                    .add("insureId",insureId)
                    .add("mold",mold)
                    .add("disasterTime",disasterTime)
                    .add("photoTime",photoTime)
                    .add("userAdd",userAdd)
                    .add("lng",lng)
                    .add("lat",lat)
                    .build();
            Request request = new Request.Builder()
                    .url(SharedPreferencesUtils.BASEPATH+"/setLossController.do?saveNoImgs")
                    .post(formBody)
                    .build();
            Response response = null;
            try {
                response = client.newCall(request).execute();
                if ("ok".equals(response.body().string())){
                    return "ok";
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            result = "kong";
        }
        return result;
    }

    /**
     * Posts a question with title, address, text, type and images, using the same merge-and-offset
     * scheme. Its fallback goes to questionController saveNoImgs.
     */
    public static String fabu2(String post_url,String title,String info,String add,String userId, String[] tu,Context context,String type) {
        // Writes the target URL, title, address, text and user id to standard output on every
        // call.
        System.out.println("服务器路径:"+post_url+"标题:"+title+"地址:"+add+"内容:"+info+"用户id:"+userId);
        Map<String, String> headers = new HashMap<>();
        String result = null;

        try {
            File[] chuantu = new File[tu.length];
            for(int i=0;i<tu.length;i++){
                String finleName1 = tu[i];
                File file = new File(finleName1);
                chuantu[i] = file;
            }
            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");
            // Image count for the receiver; matches the number of entries in imgChaiFen.
            headers.put("imgLength", "" + tu.length);

            String imgChaiFen = "";
            int imgNum = 0;

            for(int i =0;i<tu.length;i++) {
                String filename = chuantu[i].getName();

                int index = filename.lastIndexOf(".");
                filename = filename.substring(index);
                // The header name is the current time in milliseconds plus the extension, so a
                // clock of 1234 and "a.png" give "1234.png". Images handled within the same
                // millisecond get the same name.
                filename = System.currentTimeMillis() + filename;
                headers.put("fileName"+i,filename);
                FileInputStream in = new FileInputStream(chuantu[i]);
                // The count starts after the first byte, and imgNum keeps growing across images,
                // so each entry is a cumulative offset.
                in.read();                       //第一个字节不计入长度
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    imgNum += len;
                }
                in.close();
                imgChaiFen = imgChaiFen + imgNum + "'";
            }


            // Here the merge runs before the text headers are filled. The order does not matter,
            // because the map is only read when the post is built.
            File mFile = new File(chuantu[0].getAbsolutePath().substring(0,chuantu[0].getAbsolutePath().lastIndexOf(".")));
            OutputStream eachFileOutput = new FileOutputStream(mFile);


            for(int i =0;i<tu.length;i++) {
                FileInputStream in = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    eachFileOutput.write(buffer, 0, len);
                }
                in.close();
            }
            eachFileOutput.flush();
            eachFileOutput.close();
            // Offsets are added after the merge; they were already complete after the counting
            // loop.
            headers.put("imgChaiFen", imgChaiFen);
            headers.put("questionTitle", title);                            //标题
            headers.put("questionAdd", add);                            //地址
            headers.put("questionAuthorid", userId);                            //用户Id
            headers.put("questionInfo", info);                            //内容
            headers.put("questionType", type);                            //信息类型
            // Blocking upload of the merged file; the result is the body as received, and the
            // temporary file is removed once the reply is read.
            result = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(mFile)
                    .headers(headers)
                    .build()
                    .execute()
                    .body()
                    .string();
            mFile.delete();
            if ("ok".equals(result)){
                result = "ok";
            }
        } catch (Exception e) {
            // Any failure above resends only the question text to questionController saveNoImgs
            // under BASEPATH and yields "ok" or "kong".
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type","textml")
                    .add("Cache-Control","no-cache")
                    .add("questionTitle",title)
                    .add("questionAdd",add)
                    .add("questionAuthorid",userId)
                    .add("questionInfo",info)
                    .add("questionType",type)
                    .build();
            Request request = new Request.Builder()
                    .url(SharedPreferencesUtils.BASEPATH+"/questionController.do?saveNoImgs")
                    .post(formBody)
                    .build();
            Response response = null;
            try {
                response = client.newCall(request).execute();
                if ("ok".equals(response.body().string())){
                    return "ok";
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            result = "kong";
        }
        return result;
    }

    /**
     * Uploads one media file to post_url with a summary line built from the stored district,
     * longitude and latitude plus today's date. It returns "ok" only for an exact "ok" reply and
     * null otherwise.
     */
    public static String SendFile(String post_url, String filename, String type, String phoneno,Context context) {
        String address = SharedPreferencesUtils.getSharedPreferences(context,"Location_value","district");
        String date = Utils.getDay();
        String jingDu = SharedPreferencesUtils.getSharedPreferences(context,"Location_value","longitude");
        String weiDu = SharedPreferencesUtils.getSharedPreferences(context,"Location_value","latitude");
        // The audio label is the default, so any type other than "image" or "video", null
        // included, is reported as audio.
        String flag = "音频预警";
        if ("image".equals(type)){
            flag = "图片预警";
        }

        if ("video".equals(type)){
            flag = "视频预警";
        }
        String result = null;
        File file = new File(filename);
        Map<String,String> headers = new HashMap<>();
        //header 内容，分离的内容
        headers.put("Content-Type", "text/html");
        headers.put("Cache-Control","no-cache");
        // Unlike the multi-image methods, the file's own name is sent unchanged.
        headers.put("fileName", file.getName());
        headers.put("Charsert", "UTF-8");
        // Fields are URL-encoded one by one with the platform-default single-argument
        // URLEncoder.encode. Commas placed inside encoded pieces (after the leading label and
        // around flag) become %2C, while those added outside stay literal, so the value mixes both
        // separators.
        headers.put("defaultInfo", URLEncoder.encode("信息反馈,")+URLEncoder.encode(date)+","+URLEncoder.encode(address)+URLEncoder.encode(","+flag+",")+URLEncoder.encode(jingDu)+","+URLEncoder.encode(weiDu)+","+URLEncoder.encode(phoneno));
        headers.put("phoneNum", URLEncoder.encode(phoneno));
        // Only IOException is caught; a failed or non-"ok" upload leaves result null.
        try {
            if ("ok".equals(
                    OkHttpUtils.postFile()
                            .url(post_url)
                            .file(file)
                            .headers(headers)
                            .build()
                            .execute()
                            .body()
                            .string())){
                result = "ok";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Replaces the user's avatar by posting one file to a fixed RegisterInfoController endpoint
     * under BASEPATH. It returns "ok" or null.
     */
    public static String me_updateHead(String filename,String userId,Context context) {
        String result = null;
        File file = new File(filename);
        Map<String,String> headers = new HashMap<>();
        //header 内容，分离的内容
        headers.put("Content-Type", "text/html");
        headers.put("Cache-Control","no-cache");
        headers.put("fileName", file.getName());
        headers.put("userId", userId);
        try {
            if ("ok".equals(
                    OkHttpUtils.postFile()
                            .url(SharedPreferencesUtils.BASEPATH+"/RegisterInfoController.do?updatePersonImg")
                            .file(file)
                            .headers(headers)
                            .build()
                            .execute()
                            .body()
                            .string())){
                result = "ok";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts one file with user, manor and content headers to post_url; null unless the body is
     * exactly "ok".
     */
    public static String updateGuoYuan(String post_url, String filename, String userId,String manorId,String content,Context context) {
        String result = null;
        File file = new File(filename);
        Map<String,String> headers = new HashMap<>();
        //header 内容，分离的内容
        headers.put("Content-Type", "text/html");
        headers.put("Cache-Control","no-cache");
        headers.put("fileName", file.getName());
        headers.put("userId", userId);
        headers.put("manorId", manorId);
        // As in fabu2 and supplyDemandImage, the text goes as given, so the caller URL-encodes
        // text that is not ASCII.
        headers.put("content", content);
        try {
            if ("ok".equals(
                    OkHttpUtils.postFile()
                            .url(post_url)
                            .file(file)
                            .headers(headers)
                            .build()
                            .execute()
                            .body()
                            .string())){
                result = "ok";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * Text-only post of a supply or demand entry as form fields, with no image handling. It
     * returns "ok" for an exact "ok" body and null for anything else or an IOException.
     */
    public static String upLoadWenZi(String post_url,String title,String transactionType, String productType, String content, String price,String contact,String phoneNumber,String addrs,String ID,Context context) {
        String result = null;
        try {
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type","textml")
                    .add("Cache-Control","no-cache")
                    .add("title",title)
                    .add("transactionType",transactionType)
                    .add("productType",productType)
                    .add("price",price)
                    .add("contact",contact)
                    .add("phoneNumber",phoneNumber)
                    .add("addrs",addrs)
                    .add("content",content)
                    .add("ID",ID)
                    .build();
            Request request = new Request.Builder()
                    .url(post_url)
                    .post(formBody)
                    .build();
            Response response = client.newCall(request).execute();
            if ("ok".equals(response.body().string())){
                result = "ok";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
    /*文件上传*/
    public static String supplyDemandImage(String post_url, String title, String transactionType, String productType, String content,String[] tushi, String price, String contact, String phoneNumber, String addrs, String ID,Context context) {
        Map<String, String> headers = new HashMap<>();
        String result;

        try {
            File[] chuantu = new File[tushi.length];
            for(int i=0;i<tushi.length;i++){
                String finleName1 = tushi[i];
                File file = new File(finleName1);
                chuantu[i] = file;
            }

            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");

            String imgChaiFen = "";
            int imgNum = 0;

            // Count of images for the receiver, set before the naming loop fills fileName0,
            // fileName1 and so on.
            headers.put("imgLength",""+tushi.length);
            for(int i =0;i<tushi.length;i++) {
                String filename = chuantu[i].getName();
                int index = filename.lastIndexOf(".");
                filename = filename.substring(index);
                // Millisecond timestamp plus extension, as in fabu2; a name without a dot throws
                // and leads to "kong".
                filename = System.currentTimeMillis() + filename;
                headers.put("fileName"+i,filename);
                FileInputStream in = new FileInputStream(chuantu[i]);
                // First byte excluded from the count; imgNum keeps accumulating, so entries are
                // running totals like "99'348'".
                in.read();                       //第一个字节不计入长度
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    imgNum += len;
                }
                in.close();
                imgChaiFen = imgChaiFen + imgNum + "'";
            }

            // Temporary merged file beside the first image, copied in offset order and closed
            // before upload.
            File mFile = new File(chuantu[0].getAbsolutePath().substring(0,chuantu[0].getAbsolutePath().lastIndexOf(".")));
            OutputStream eachFileOutput = new FileOutputStream(mFile);

            for(int i=0;i<tushi.length;i++){
                FileInputStream in = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    eachFileOutput.write(buffer, 0, len);
                }
                in.close();
            }
            eachFileOutput.flush();
            eachFileOutput.close();

            headers.put("imgChaiFen", imgChaiFen);
            headers.put("title",title);
            headers.put("transactionType",transactionType);
            headers.put("productType",productType);
            headers.put("price",price);
            headers.put("contact",contact);
            headers.put("phoneNumber",phoneNumber);
            headers.put("addrs",addrs);
            headers.put("content",content);
            headers.put("ID",ID);

            // The Response is kept so its body can be read once; that body becomes the result.
            Response response = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(mFile)
                    .headers(headers)
                    .build()
                    .execute();
            result = response.body().string();

            mFile.delete();
            if ("ok".equals(result)){
                result = "ok";
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "kong";
        }
        return result;
    }

    /**
     * Form post of a weather-certificate request with applicant and location fields. It returns
     * the reply body, or "kong" on any exception.
     */
    public static String QiXiangZhengMing(String post_url,String proveDetail,String proveTime,String city,String county,String authorid,String trueName,String idNum,String proTitle,Context context) {
        try {
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type","textml")
                    .add("Cache-Control","no-cache")
                    .add("proveDetail",proveDetail)
                    .add("proveTime",proveTime)
                    .add("city",city)
                    .add("county",county)
                    .add("authorid",authorid)
                    .add("trueName",trueName)
                    .add("idNum",idNum)
                    .add("proTitle",proTitle)
                    .build();
            Request request = new Request.Builder()
                    .url(post_url)
                    .post(formBody)
                    .build();
            Response response = client.newCall(request).execute();
            String result = response.body().string();
            if ("ok".equals(result)){
                result = "ok";
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return "kong";
        }
    }

    /**
     * Posts a farming record's text and images with the merge-and-offset scheme; its fallback goes
     * to FarmingDetailController saveNoImgs.
     */
    public static String fabu4(String post_url, String answerInfo, String answerUserId, String[] tu, Context context) {
        Map<String, String> headers = new HashMap<>();
        String result;

        try {
            File[] chuantu = new File[tu.length];
            for(int i=0;i<tu.length;i++){
                String finleName1 = tu[i];
                File file = new File(finleName1);
                chuantu[i] = file;
            }
            headers.put("Content-Type", "textml");
            headers.put("Cache-Control", "no-cache");
            headers.put("imgLength", "" + tu.length);

            String imgChaiFen = "";
            int imgNum = 0;


            for(int i =0;i<tu.length;i++) {
                String filename = chuantu[i].getName();

               int index = filename.lastIndexOf(".");
                filename = filename.substring(index);
                // Millisecond timestamp plus extension; two images named within one millisecond
                // share a header value.
                filename = System.currentTimeMillis() + filename;
                headers.put("fileName"+i,filename);

                FileInputStream in = new FileInputStream(chuantu[i]);
                // Counts from the second byte onward and keeps a running total, so two files of
                // 100 and 250 bytes give "99'348'".
                in.read();                       //第一个字节不计入长度
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    imgNum += len;
                }
                in.close();
                imgChaiFen = imgChaiFen + imgNum + "'";
            }

            // The merged file is the first image's path without its extension; it is written in
            // offset order and closed before upload.
            File mFile = new File(chuantu[0].getAbsolutePath().substring(0,chuantu[0].getAbsolutePath().lastIndexOf(".")));
            OutputStream eachFileOutput = new FileOutputStream(mFile);


            for(int i =0;i<tu.length;i++) {
                FileInputStream in = new FileInputStream(chuantu[i]);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    eachFileOutput.write(buffer, 0, len);
                }
                in.close();
            }
            eachFileOutput.flush();
            eachFileOutput.close();

            headers.put("imgChaiFen", imgChaiFen);                            //为后台分割图片做准备
            headers.put("farmingDetailInfo", answerInfo);
            headers.put("farmingDetailUserId", answerUserId);                            //用户Id

            // The reply is trimmed, so surrounding whitespace or line breaks do not affect the
            // check below.
            result = OkHttpUtils.postFile()
                    .url(post_url)
                    .file(mFile)
                    .headers(headers)
                    .build()
                    .execute()
                    .body()
                    .string()
                    .trim();
            mFile.delete();
            // Tests only the last two characters, so any trimmed body ending in "ok" becomes "ok".
            // A body shorter than two characters makes substring throw, which lands in the catch
            // and triggers the text-only post.
            if ("ok".equals(result.trim().substring(result.length()-2,result.length()))){
                result = "ok";
            }

        } catch (Exception e) {
            // Any failure above posts only the record text to FarmingDetailController saveNoImgs
            // under BASEPATH. This fallback trims the reply before comparing it with "ok".
            OkHttpClient client = new OkHttpClient();
            RequestBody formBody = new FormEncodingBuilder()
                    .add("Content-Type","textml")
                    .add("Cache-Control","no-cache")
                    .add("farmingDetailInfo",answerInfo)
                    .add("farmingDetailUserId",answerUserId)
                    .build();
            Request request = new Request.Builder()
                    .url(SharedPreferencesUtils.BASEPATH+"/FarmingDetailController.do?saveNoImgs")
                    .post(formBody)
                    .build();
            Response response = null;
            try {
                response = client.newCall(request).execute();
                if ("ok".equals(response.body().string().trim())){
                    return "ok";
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            result = "kong";
        }
        return result;
    }
}
