/*
 * Keeps a list of APK file paths in shared preferences under KEY_CSJ, stored as a JSON array, with
 * an empty string standing for an empty list. saveCSJPath appends a path, but only when it
 * contains "ByteDownload" and is not already present. getCSJ turns each stored path into a
 * LocalApkInfoVo through ScanLocalApkInfoHelper and writes back only the paths that still give a
 * result. deleteCSJ rewrites the list without the files of one package, and clear empties it.
 */
package com.elrivel.reward.assdk.ylb

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrivel.base.BaseDataManager
import com.elrivel.base.entity.LocalApkInfoVo
import com.elrivel.util.SharedPreferencesUtils
import com.elrivel.util.ToastUtils
import com.elrivel.util.helper.ScanLocalApkInfoHelper
import java.io.File

object CsjHelper {
    /**
     * The stored value is either "" or a Gson JSON array of path strings, and every method here
     * relies on that.
     */
    const val KEY_CSJ = "key_csj_file_list"
    /**
     * Reading also prunes the list: if "a.apk" and "b.apk" are stored and only "a.apk" still gives
     * APK info, one entry is returned and the list becomes ["a.apk"].
     */
    fun getCSJ(context: Context): List<LocalApkInfoVo> {
        val data = ArrayList<LocalApkInfoVo>()
        val fileListJson = SharedPreferencesUtils.getString(context, KEY_CSJ, "")
        val newFileListJson = ArrayList<String>()
        if (fileListJson.isNotEmpty()) {
            // A TypeToken is needed because the generic type is erased at runtime; it lets Gson
            // build an ArrayList<String>.
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val fileList = Gson().fromJson<ArrayList<String>>(fileListJson, type)
            for (filePath in fileList) {
                val file = File(filePath)
                val uninstallApkInfo =
                    ScanLocalApkInfoHelper.getApkInfoByFile(context, file, null)
                if (uninstallApkInfo != null) {
                    uninstallApkInfo.platform = 4
                    data.add(uninstallApkInfo)
                    newFileListJson.add(filePath)
                }
            }
        }
        // An empty result is saved as "" rather than "[]", so the isEmpty checks in the other
        // methods still treat it as empty.
        if (newFileListJson.isNotEmpty()) {
            SharedPreferencesUtils.putString(
                context, KEY_CSJ, Gson().toJson(newFileListJson)
            )
        } else {
            SharedPreferencesUtils.putString(
                context, KEY_CSJ, ""
            )
        }
        return data
    }

    /**
     * This method takes no Context and uses the application context from BaseDataManager instead;
     * null, empty or non-matching paths are ignored.
     */
    fun saveCSJPath(path: String?) {
        if (path.isNullOrEmpty() || !path.contains("ByteDownload")) {
            return
        }
        val dataManager = BaseDataManager.getInstance()
        val context = dataManager.getApplicationContext()
        ToastUtils.debugShow(context, "path = $path")
        val fileList = ArrayList<String>()
        val fileListJson = SharedPreferencesUtils.getString(context, KEY_CSJ, "")
        if (fileListJson.isEmpty()) {
            fileList.add(path)
            SharedPreferencesUtils.putString(context, KEY_CSJ, Gson().toJson(fileList))
        } else {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val list = Gson().fromJson<ArrayList<String>>(fileListJson, type)
            // If the path is already present, nothing is written, so the list holds no duplicates.
            if (!list.contains(path)) {
                list.add(path)
                SharedPreferencesUtils.putString(context, KEY_CSJ, Gson().toJson(list))
            }
        }
    }

    fun clear(context: Context) {
        SharedPreferencesUtils.putString(context, KEY_CSJ, "")
    }

    /**
     * Works like getCSJ, so paths that no longer give APK info are dropped as well; with ["a.apk",
     * "b.apk"] where "a.apk" belongs to packageName, only ["b.apk"] remains.
     */
    fun deleteCSJ(context: Context, packageName: String) {
        val fileListJson = SharedPreferencesUtils.getString(context, KEY_CSJ, "")
        val newFileListJson = ArrayList<String>()
        if (fileListJson.isNotEmpty()) {
            val type = object : TypeToken<ArrayList<String>>() {}.type
            val fileList = Gson().fromJson<ArrayList<String>>(fileListJson, type)
            mFor@ for (filePath in fileList) {
                val file = File(filePath)
                val uninstallApkInfo =
                    ScanLocalApkInfoHelper.getApkInfoByFile(context, file, null)
                if (uninstallApkInfo != null) {
                    if (packageName == uninstallApkInfo.apkFilePackageName) {
                        continue@mFor
                    }
                    newFileListJson.add(filePath)
                }
            }
        }
        if (newFileListJson.isNotEmpty()) {
            SharedPreferencesUtils.putString(
                context, KEY_CSJ, Gson().toJson(newFileListJson)
            )
        } else {
            SharedPreferencesUtils.putString(
                context, KEY_CSJ, ""
            )
        }
    }
}
