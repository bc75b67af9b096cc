/*
 * Records microphone audio as AMR-NB into timestamped segment files in one directory, then turns
 * those segments into a single output file. start() calls prepareRecorder to add and configure a
 * new segment, then prepares and starts the MediaRecorder. From API 24, pause and resume keep one
 * segment; below that, pause ends the recorder and resume starts a fresh one on a new segment.
 * stop() stops recording and calls writeFinalFile, which copies the single segment or merges
 * several with mp4parser, stores the result in finalAudioPath and deletes the segments. Recorder
 * errors and space limits are sent to RecorderService as intents with action strings.
 */
package com.pelnotra.music.ui.custom;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import com.jvan.music.player.R;
import com.pelnotra.music.util.FileUtils2;
import com.pelnotra.music.util.PermissionUtils;
import com.pelnotra.music.util.SizeUtils;
import com.pelnotra.music.ui.service.RecorderService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SequenceInputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class AudioRecorder {
    /**
     * Used to build RecorderService intents and to show toasts.
     */
    private Context context;
    private boolean isPaused = false;
    /**
     * Set by start(), and cleared by stop(), clear(), and pause() below API 24.
     */
    private boolean isRecording;
    private String fileDirectory;
    /**
     * Stays null until writeFinalFile, mergeAudioFiles or merge completes.
     */
    private String finalAudioPath;
    /**
     * Segment paths in recording order. prepareRecorder appends to it; clear() deletes the files
     * but keeps the entries; a successful write empties it.
     */
    private ArrayList<String> files = new ArrayList();
    private MediaRecorder recorder;


    public AudioRecorder(String directory, Context context) {
        this.fileDirectory = directory;
        // Ensures the directory ends with a slash before it is passed to recorderFileName.
        if (!this.fileDirectory.endsWith("/")) {
            this.fileDirectory = this.fileDirectory + "/";
        }
        this.context = context;

        // Creates the first MediaRecorder, so start() can configure it without any earlier call.
        newRecorder();
    }

    /**
     * Joins segments as raw bytes. For example, segments of 100 and 80 bytes give 100 + (80 − 6) =
     * 174 bytes. Each segment is deleted right after it is copied.
     */
    private final boolean merge() {
        String finalFile = AudioRecorderHelperClass.INSTANCE.recorderFileName(fileDirectory, files, "amr");
        try {
            FileOutputStream outputStream = new FileOutputStream(finalFile);
            final int streamSize = files.size();
            for (int i = 0; i < streamSize; i++) {
                File f = new File(files.get(i));
                FileInputStream inputStream = new FileInputStream(f);
                // skip the header of every file after the first one
                if (i > 0) {
                    for (int j = 0; j < 6; j++) {
                        inputStream.read();
                    }
                }
                final byte[] buff = new byte[512];
                int length;
                while ((length = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, length);
                }
                inputStream.close();
                outputStream.flush();
                f.delete();
            }
            outputStream.flush();
            outputStream.close();
            finalAudioPath = finalFile;
            files.clear();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parses each segment with MovieCreator and joins their audio tracks into one MP4 container
     * written to the final path. Returns false on any caught failure or OutOfMemoryError.
     */
    private final boolean mergeAudioFiles() {
        final Boolean audio = true;

        final String finalFile = AudioRecorderHelperClass.INSTANCE.recorderFileName(fileDirectory, files, "amr");
        Log.i("filessize", String.valueOf(files.size()));
        FileChannel out = null;
        boolean merged = false;

        try {

            String source = "";
            // audio is a constant true, so only tracks whose handler is "soun" are kept.
            if(audio) {
                source = "soun";
            } else {
                source = "vide";
            }
            List<Movie> inputMovies = new ArrayList<>();
            for (String filename : files) {
                inputMovies.add(MovieCreator.build(filename));

            }
            List<Track> tracks = new LinkedList<>();
            for (Movie m : inputMovies) {
                for (Track t : m.getTracks()) {
                    if (t.getHandler().equals(source)) {
                        tracks.add(t);
                    }
                }
            }
            Movie result = new Movie();
            // With no matching tracks, the movie has no tracks and an empty container is still
            // written.
            if (!tracks.isEmpty()) {
                // AppendTrack plays the tracks back to back in list order, which is the recording
                // order in files.
                result.addTrack(new AppendTrack(tracks.toArray(new Track[tracks.size()])));
            }

            Container container = new DefaultMp4Builder().build(result);

            out = new RandomAccessFile(String.format(finalFile),
                    "rw").getChannel();
            container.writeContainer(out);
            finalAudioPath = finalFile;
            merged = true;
            // Stops any live recorder and deletes the segment files; the finally block then
            // repeats clear() and empties the list.
            clear();
            out.close();
            return true;
        } catch (OutOfMemoryError e) {
            Log.e("Memory Exception", e.getMessage());

        } catch (IOException e) {
            Log.e("Files merge exception: ", e.getMessage());

        } catch (Exception e) {
            Log.e("Exception: ", e.getMessage());
        } finally {
            // The finally block stops the recorder and deletes segment files only after a
            // successful merge; if the channel was never opened, out is null here.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (merged) {
                clear();
                files.clear();
            }
        }

        return false;
    }
    /**
     * Reads input1 to its end and then input2, closing both inputs. The output is returned still
     * open, including after an IOException, so the caller must close it.
     */
    private final FileOutputStream mergeAudioTwoFiles(FileOutputStream output, FileInputStream input1, FileInputStream input2) {

        try {
            SequenceInputStream sis = new SequenceInputStream(input1, input2);
            byte[] buf = new byte[4096];
            int l;
            while ((l = sis.read(buf)) != -1) {
                output.write(buf, 0, l);
            }

            input1.close();
            input2.close();
            sis.close();

            return output;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return output;

    }
    /**
     * Below API 24, two or more segments go to mergeAudioFiles, for example [a, b] on API 23. One
     * segment on API 23, or any recording on API 24 and up, is copied directly.
     */
    private final boolean writeFinalFile() {
        if (Build.VERSION.SDK_INT < 24 && files.size() != 1) {
            Log.i("filesize", String.valueOf(files.size()));

            return mergeAudioFiles();
        } else {
            String finalFile = AudioRecorderHelperClass.INSTANCE.recorderFileName(fileDirectory, files, "amr");

            try {
                FileOutputStream outputStream = new FileOutputStream(finalFile);

                // On this path only the first segment is copied; from API 24 pause() never adds a
                // segment.
                File f = new File(files.get(0));
                FileInputStream inputStream = new FileInputStream(f);
                byte[] buff = new byte[512];
                int length;
                while ((length = inputStream.read(buff)) != -1) {
                    outputStream.write(buff, 0, length);
                }
                inputStream.close();
                outputStream.flush();

                outputStream.close();
                finalAudioPath = finalFile;
                // Deletes the copied segment file; files.clear() then drops its path.
                clear();
                files.clear();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                return false;
            }
            return false;
        }
    }

    private final void newRecorder() {
        this.recorder = new MediaRecorder();
    }

    /**
     * Precondition: the directory must already exist, or IllegalArgumentException is thrown to
     * start().
     */
    private final void prepareRecorder() {
        File f = new File(fileDirectory);
        if (f.exists() && f.isDirectory()) {
            String filePath = f.getAbsolutePath() + '/' + (new Date()).getTime() + ".amr";
            // The path is added before configuration, so clear() deletes it even if prepare later
            // fails.
            files.add(filePath);

            // One intent is reused for every event, with its action set just before each send.
            final Intent intent = new Intent(context, RecorderService.class);

            recorder.setOutputFile(filePath);
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat( MediaRecorder.OutputFormat.DEFAULT);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOnErrorListener((mediaRecorder, what, extra) -> {
                intent.setAction("ERROR");
                PermissionUtils.INSTANCE.startServiceSafely(intent, context);
            });
            final long bytesAvailable = FileUtils2.INSTANCE.getAvailableStorageBytes();

            // The size cap is set only with more than 100 MB free. For example, 5,000,000,000 free
            // bytes give a cap of 500,000,000 bytes.
            if(SizeUtils.bytesToMegabytes(bytesAvailable) > 100) {
                try {
                    recorder.setMaxFileSize(bytesAvailable / 10);
                    recorder.setOnInfoListener((mediaRecorder, what, extra) -> {
                        // When the cap is hit, a toast is shown, then PAUSE and then OUT_OF_MEMORY
                        // are sent, in that order.
                        if (what ==  MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED) {
                            Toast.makeText(context, context.getString(R.string.space_not_available), Toast.LENGTH_LONG).show();
                            intent.setAction("PAUSE");
                            PermissionUtils.INSTANCE.startServiceSafely(intent, context);
                            intent.setAction("OUT_OF_MEMORY");
                            PermissionUtils.INSTANCE.startServiceSafely(intent, context);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With too little space, STOP is sent, but this method still returns normally, so
                // start() goes on to prepare and start the recorder.
                intent.setAction("STOP");
                PermissionUtils.INSTANCE.startServiceSafely(intent, context);
                Toast.makeText(context, context.getString(R.string.space_not_available), Toast.LENGTH_LONG).show();
            }

        } else {
            throw new IllegalArgumentException("[AudioRecorder] audioFileDirectory is a not valid directory!");
        }
    }

    /**
     * Stops and releases any recorder, then deletes every segment file listed, leaving the list
     * entries in place.
     */
    public void clear() {

        if (recorder != null || isRecording) {
            if (recorder != null) {
                recorder.stop();
                recorder.release();

            }
            recorder = null;
            isRecording = false;
        }

        int streamSize = files.size();
        for (int i = 0; i < streamSize; i++) {
            (new File(files.get(i))).delete();
        }
    }

    public String getAudioFilePath() {
        return finalAudioPath;
    }

    /**
     * getMaxAmplitude gives the peak amplitude since the previous call. Any exception, such as a
     * null recorder, passes 0 to the helper instead.
     */
    public double getDB() {
        int maxAmplitude;
        try {
            maxAmplitude = recorder.getMaxAmplitude();
        } catch (Exception e) {
            e.printStackTrace();
            maxAmplitude = 0;
        }
        return AudioRecorderHelperClass.INSTANCE.getDB(maxAmplitude);
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * Precondition: a recorder must exist and be recording, otherwise IllegalStateException is
     * thrown.
     */
    public boolean pause() {
        if (recorder == null || !isRecording) {
            throw new IllegalStateException("[AudioRecorder] recorder is not recording!");
        } else {
          isPaused = true;
           if (Build.VERSION.SDK_INT >= 24) {
                recorder.pause();

            } else {

                // Below API 24 the segment is closed as a finished file and the recorder is
                // discarded; resume() will start a new segment.
                recorder.stop();
                recorder.release();
                recorder = null;
                isRecording = false;
            }

            return true;
        }
    }

    /**
     * From API 24 this resumes the same segment and returns false. Below that, it starts a new
     * recorder and segment and returns start()'s result.
     */
    public boolean resume() {
        if (Build.VERSION.SDK_INT >= 24) {
            recorder.resume();
            return false;
        } else {
            newRecorder();
            return start();

        }
    }

    /**
     * An IllegalArgumentException from prepareRecorder is not caught here. An IOException from
     * prepare() returns false without starting.
     */
    public boolean start() {
        this.prepareRecorder();
        boolean started = false;

        try {
            this.recorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (this.recorder != null) {
            this.recorder.start();
            this.isRecording = true;
            started = true;
        }

        return started;
    }

    public boolean stop() {
       // When not recording, for example after a pause below API 24 that already released the
       // recorder, the segments are written straight away.
       if(!isRecording) {
          return writeFinalFile();
       }
        if (recorder == null) {
            return false;
        } else {
            // The recorder must be stopped before writeFinalFile so the last segment file is
            // complete when it is read.
            recorder.stop();
            recorder.release();
            recorder = null;
            isRecording = false;
            return writeFinalFile();
        }
    }


}
