package com.zalrezo.gundam.coc;

import com.zalrezo.gundam.coc.model.CocFileVersionInfo;
import com.zalrezo.gundam.constants.Constants;

import java.io.File;

/**
 * File.separatorChar is not a compile-time constant, so these path strings are built at class load
 * in textual order. A field that uses COC_FILE must be declared after it, or it reads null. The
 * /data/local/tmp paths below are absolute and do not depend on Constants.FENGWO_FILE.
 */
public class CocConstants {

    /**
     * coc 包名
     */
    public static final String COC_PACKAGE_NAME                         = "com.supercell.clashofclans";
    /**
     * coc 存储根目录
     */
    public static final String COC_FILE                                 = Constants.FENGWO_FILE + "coc" + File.separatorChar;
    
    /**
     * This equals COC_FILE + "temp" + separator, spelled out in full. If the COC_FILE expression
     * changes, change this one too.
     */
    public static final String COC_TEMP_FILE                            = Constants.FENGWO_FILE + "coc" +File.separatorChar + "temp"+File.separatorChar;
    /**
     * 存储coc 配置文件目录
     */
    public static final String COC_DOUBTFUL                             = COC_FILE + "coc_doubtful" + File.separatorChar;
    /**
     * 存储脚本动态库目录
     */
    public static final String COC_DOUBTFUL_LIB                         = COC_FILE + "doubtful_lib" + File.separatorChar;
    
    /**
     *插件存放目录
     */
    public static final String COC_PLUG_FILE                         = COC_FILE + File.separatorChar + "plug" + File.separatorChar;
    
    
    /**
     * gundam配置文件的路径
     */
    public static final String COC_DOUBTFUL_RUN_SCRIPT_CONFIG_PATH      = COC_FILE + "num.txt";
    /**
     * gundam野蛮攻资源号配置文件路径
     */
    public static final String COC_YJGZY_CONFIG_PATH                    = COC_FILE + "yjgzy.txt";

    /**
     * 保存coc 各项数据根节点
     */
    public static final String COC_SHARE_FILE                           = "coc_share_file";

    public static final String COC_SHARE_ROOT_NODE                      = "coc_share_root_node";
    /**
     * coc 插件功能根节点
     */
    public static final String COC_SHARE_PLUG_NODE                      = "coc_share_plug_node";
    /**
     * coc 自动无视外观节点
     */
    public static final String COC_SHARE_PLUG_DETAIL_AUTO_NODE          = "coc_share_plug_detail_auto_node";
    /**
     *coc 24小时保留线节点
     */
    public static final String COC_SHARE_PLUG_DETAIL_KEEP_LINE_NODE     = "coc_share_plug_detail_keep_line_node";
    /**
     * coc 24小时模拟节点
     */
    public static final String COC_SHARE_PLUG_DETAIL_SIMULATION_NODE    = "coc_share_plug_detail_simulation_node";
    /**
     * coc 24小开启关闭节点
     */
    public static final String COC_SHARE_PLUG_DETAIL_DOUBTFUL_NODE      = "coc_share_plug_detail_doubtful_node";

    /**
     * coc 自动无视外观索引
     */
    public static final String COC_SHARE_AUTO_SEARCH_CONFIG_NODE        = "coc_share_auto_search_config_node";
    /**
     * coc 模拟设置节点
     */
    public static final String COC_SHARE_SIMULATION_SET_NODE            = "coc_share_simulation_set_node";
    /**
     * 疑似函数库存储路径
     */
    public static final String COC_KEY_DOUBTFUL_LIB_PATH                = "coc_doubtful_lib_path_key";
    /**
     * 启动script文件action
     */
    public static final String COC_ACTION_BR_DOUBTFUL_LIB_PATH          = "coc_action_br_doubtful_lib_path";
    /**
     * coc寻参Json版本节点
     */
    public static final String COC_FILE_VSERSION_NODE                   = "coc_file_vsersion_node";

    /**
     * 当前coc脚本对象
     */
    public static CocFileVersionInfo cocFileVsersionInfo                = new CocFileVersionInfo();

    static {
        // Runs once, when the class is first loaded. The field is not final, so an object assigned
        // to it later does not carry this so version unless it is set again.
        cocFileVsersionInfo.setSoVersion(1);
    }
    /**
     * 文件根目录
     */
    public static final String DATA_DIR = "/data";
    /**
     * 本地目录
     */
    public static final String LOCAL_DIR = "/data/local";
    /**
     * 本地temp目录
     */
    public static final String TMP_DIR = "/data/local/tmp";
    /**
     * 三个库Cochelper、Hook库、JniTool
     * 的存放目录
     */
    public static final String LIB_DIR = "/data/local/tmp/CocHelper";
    
    /**
     * CocHelper.so路径
     */
    public static final String LIBCOCHELPER = "/data/local/tmp/CocHelper/libCocHelper.so";
    /**
     * JniTool.so路径
     */
    public static final String LIBJNITOOL = "/data/local/tmp/CocHelper/libJniTool.so";
    /**
     * libSubstrate.so路径
     */
    public static final String LIBSUBSTRATE = "/data/local/tmp/CocHelper/libSubstrate.so";
    

    /**
     * JniTool可执行文件路径
     */
    public static final String JNI_TOOL = "/data/local/tmp/CocHelper/JniTool";
}
