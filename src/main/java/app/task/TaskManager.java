package app.task;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import service.UserManager;
import app.support.CommonUtil;
import app.util.AppContext;
import app.util.AppUtils;
import app.util.AssetUtils;
import app.util.Logger;
import app.util.UserProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import v.b.Cartoon;
import v.n.bean.TaskConfig;
import v.n.bean.UserData;
import v.n.task.view.TaskDialog;

public class TaskManager {

    private static volatile TaskManager instance;
    private boolean enabled;
    public static String ksExternalDir;
    public static String ksInternalDir;
    public static String gdtExternalDir;
    public static String gdtInternalDir;
    public static String csjExternalDir;
    public static String csjStorageDir;
    private String adSource;
    private List<File> ksFiles;
    private List<File> gdtFiles;
    private List<File> csjFiles;
    public static final String TASK_FINISH = "task_finish";
    public static final String TASK_INSTALL = "task_install";
    private String type;
    private String packageName;

    private TaskManager() {
        Context context = AppContext.getInstance().getContext();
        final UserData userData = AppUtils.getUserData();
        ksExternalDir = context.getExternalFilesDir(userData.getPathKS1()).getAbsolutePath();
        ksInternalDir = context.getFilesDir().getAbsolutePath() + userData.getPathKS2();
        gdtExternalDir = context.getExternalCacheDir().getAbsolutePath() + userData.getPathGDT1();
        gdtInternalDir = context.getFilesDir().getAbsolutePath() + userData.getPathGDT2();
        csjExternalDir = context.getExternalFilesDir(userData.getPathCSJ1()).getAbsolutePath();
        csjStorageDir = Environment.getExternalStorageDirectory().getAbsoluteFile() + userData.getPathCSJ2();
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null)
                    instance = new TaskManager();
            }
        }
        return instance;
    }

    private List<File> scanTypeDirs(String type, boolean external, boolean saveAsTotal) {
        if (TextUtils.isEmpty(type))
            return null;
        List<File> files = new ArrayList<>();
        switch (type) {
            case "1":
                scanDirectory(external ? csjExternalDir : csjStorageDir, files);
                if (saveAsTotal)
                    setCsjFiles(files);
                break;
            case "3":
                scanDirectory(external ? gdtExternalDir : gdtInternalDir, files);
                if (saveAsTotal)
                    setGdtFiles(files);
                break;
            case "5":
                scanDirectory(external ? ksExternalDir : ksInternalDir, files);
                if (saveAsTotal)
                    setKsFiles(files);
                break;
        }
        if (files.size() > 0) {
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    if (f1.lastModified() < f2.lastModified()) return -1;
                    if (f1.lastModified() == f2.lastModified()) return 0;
                    return 1;
                }
            });
            return files;
        }
        return external ? scanTypeDirs(type, false, saveAsTotal) : null;
    }

    private List<File> scanDirectory(String fileAbsolutePath, List<File> list) {
        File dir = new File(fileAbsolutePath);
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    final File f = files[i];
                    Logger.debug("scanApks-->file:" + f.getAbsolutePath());
                    if (f.isDirectory())
                        scanDirectory(f.getAbsolutePath(), list);
                    else
                        list.add(f);
                }
            }
        }
        return list;
    }

    private File resolveApkFile() {
        if (TextUtils.isEmpty(type))
            return null;
        List<File> presentFiles = scanTypeDirs(type, true, false);
        List<File> totalFiles;
        if ("1".equals(type)) {
            totalFiles = getCsjFiles();
        } else if ("3".equals(type)) {
            totalFiles = getGdtFiles();
        } else {
            totalFiles = getKsFiles();
        }
        return pickNewFile(totalFiles, presentFiles);
    }

    private File pickNewFile(List<File> totalFiles, List<File> presentFiles) {
        if (presentFiles == null || presentFiles.size() <= 0)
            return null;
        if (totalFiles == null || totalFiles.size() <= 0)
            return presentFiles.get(presentFiles.size() - 1);
        for (File f : presentFiles) {
            if (!totalFiles.contains(f))
                return f;
        }
        return presentFiles.get(presentFiles.size() - 1);
    }

    public File getValidApk() {
        if (TextUtils.isEmpty(type))
            return null;
        File apk = resolveApkFile();
        if (TextUtils.isEmpty(getPackageNameOf(apk)))
            return null;
        return apk;
    }

    public List<File> getCsjFiles() {
        return csjFiles;
    }

    public List<File> getGdtFiles() {
        return gdtFiles;
    }

    public List<File> getKsFiles() {
        return ksFiles;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getPackageNameOf(File file) {
        if (file != null && file.exists() && file.isFile()) {
            final String path = file.getAbsolutePath();
            try {
                final Context context = AppContext.getInstance().getContext();
                final PackageManager pm = context.getPackageManager();
                final PackageInfo packageInfo = pm.getPackageArchiveInfo(path,
                        PackageManager.GET_ACTIVITIES);
                return packageInfo.packageName;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return null;
    }

    public TaskConfig getTaskConfig() {
        return AssetUtils.getTaskConfig();
    }

    public boolean isCloseButtonEnabled() {
        return "1"
                .equals(getTaskConfig().getBtnClose());
    }

    public boolean matchesPackage(String packageName) {
        return packageName.equals(this.packageName);
    }

    public boolean checkAndShowCpmTask(Context context) {
        if(!Cartoon.getInstance().isCpmTask())
            return false;
        final TaskConfig config = AssetUtils.getTaskConfig();
        final String popupCpmNum = UserManager.getInstance().getOnlineConfig().getPopup_cpm_num();
        config.setConfigNum(CommonUtil.parseIntOrZero(popupCpmNum));
        if (config.getConfigNum() <= 0) {
            return false;
        }
        UserProfile profile = UserProfile.getInstance();
        int curNum = profile.getTotalCount();
        if (config.getConfigNum() == curNum + 1) {
            new TaskDialog(context).show();
            return true;
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void reset() {
        this.type = null;
        adSource = null;
    }

    public void setCsjFiles(List<File> csjFiles) {
        this.csjFiles = csjFiles;
    }

    public void setGdtFiles(List<File> gdtFiles) {
        this.gdtFiles = gdtFiles;
    }

    public void setKsFiles(List<File> ksFiles) {
        this.ksFiles = ksFiles;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public void scanForAdType(int type) {
        this.type = typeFromCode(type);
        scanTypeDirs(this.type, true, true);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String typeFromCode(int type) {
        switch (type) {
            case 8:
                return "3";
            case 15:
                return "1";
            case 28:
                return "5";
            default:
                return "1";
        }
    }
}
