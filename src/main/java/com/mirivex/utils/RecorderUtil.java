/*
 * Records mono AMR narrowband audio from the default source into a file under external storage.
 * The constructor fixes the file path, and startRecording configures and starts the one
 * MediaRecorder. getAmplitude can be polled while it runs, and stopRecording stops and releases
 * it, so an instance records only once.
 */
package com.mirivex.utils;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class RecorderUtil {
    private final MediaRecorder recorder = new MediaRecorder();
    //音频的暂存地
    private final String filePath;
    private static int  sampleRate= 8000;
    private String  dirPath;


    public RecorderUtil(String dirPath,String fileName) {
        this.dirPath=dirPath;
        filePath = buildFilePath(dirPath, fileName);

    }
    //获取路径信息
    private String buildFilePath(String dirPath, String fileName) {
        // Both parts get a leading slash, and a name without a dot gets .amr, e.g. ("rec", "a")
        // yields the external storage root plus /rec/a.amr.
        if (!dirPath.startsWith("/")) {
            dirPath = "/" + dirPath;
        }
        if (!fileName.startsWith("/")) {
            fileName = "/" + fileName;
        }
        if (!fileName.contains(".")) {
            fileName += ".amr";
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath() + dirPath + fileName;
    }
    public double getAmplitude() {
        if (recorder != null) {
            // Returns the peak amplitude since the previous call, so polling at a fixed rate gives
            // one level per interval.
            return recorder.getMaxAmplitude();
        } else {
            return 0;
        }
    }

    /**开始录音*/
    public void startRecording() {
        // Returns without recording if storage is not mounted or the folder cannot be created, and
        // the caller is not told.
        if(!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)){
            return;
        }
        File file = new File(filePath);
        final File parentFile = file.getParentFile();
        if (!parentFile.exists()) {
            boolean mkdirs = parentFile.mkdirs();
            if (!mkdirs){
                return;
            }
        }
        try {
            // MediaRecorder needs the source set before the output format, the format before the
            // encoder, and every setting before prepare and start. Errors below are only logged.
            recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);//音频源选择
            recorder.setAudioChannels(1);//声道设置
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//输出文件格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);//声音编码格式
            recorder.setAudioSamplingRate(sampleRate);//音频采样率
            recorder.setAudioEncodingBitRate(12200);//音频编码比特率
            recorder.setOutputFile(filePath);//输出文件路径
            recorder.prepare();//准备工作
            recorder.start();//开始
        }catch(IllegalStateException e){
            e.printStackTrace();

        }catch(IOException e){
            e.printStackTrace();
        }
    }

    /**停止录音并释放资源*/
    public void  stopRecording(){
        try {
            recorder.stop();//停止
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // Release runs even when stop throws, e.g. when no recording was started.
            recorder.release();//释放资源
        }

    }

}
