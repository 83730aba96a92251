package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;

import org.json.JSONObject;

/**
 * 广告位配置对象。
 */
public class AdPositionConfig extends BaseRecord {

    public static final int ALPHA_ONE = 1;
    public static final int ALPHA_ZERO = 0;
    public static final int STATE_FOUR_ALT = 4;
    public static final int STATE_TWO = 2;
    public static final int ALPHA_TWO = 1;
    public static final int BETA_FOUR = 4;
    public static final int STATE_THREE_ALT = 3;
    public static final int BETA_TWO = 2;
    public static final int STATUS_RUNNING = 1;
    public static final int GAMMA_ZERO = 0;
    public static final int GAMMA_TWO = 2;
    public static final int GAMMA_ONE = 1;
    public static final int BETA_THREE = 3;
    public static final int GAMMA_THREE = 3;
    public static final int DELTA_ZERO = 0;
    public static final int TIMEOUT_DEFAULT_MS = 4;
    public static final int DELTA_MINUS_ONE = -1;
    public static final int STATE_TWO2 = 2;
    public static final int DELTA_ONE = 1;
    public static final int DELTA_FOUR = 4;
    public static final int DELTA_THREE = 3;
    public static final int DELTA_TWO = 2;

    // Values are stored encoded and decoded when the class loads.
    public static final String LEVEL_CODE_1 = StringDecoder.decode("HA==");
    public static final String LEVEL_CODE_2 = StringDecoder.decode("HQ==");
    public static final String LEVEL_CODE_3 = StringDecoder.decode("Hw==");
    public static final String LEVEL_CODE_4 = StringDecoder.decode("Hg==");
    public static final String LEVEL_CODE_5 = StringDecoder.decode("GQ==");
    public static final String LEVEL_CODE_6 = StringDecoder.decode("GA==");
    public static final String LEVEL_CODE_7 = StringDecoder.decode("Gw==");
    public static final String LEVEL_CODE_8 = StringDecoder.decode("Gg==");
    /**
     * These take the same encoded inputs as LEVEL_CODE_1 to LEVEL_CODE_4.
     */
    public static final String TIER_CODE_1 = StringDecoder.decode("HA==");
    public static final String TIER_CODE_2 = StringDecoder.decode("HQ==");
    public static final String TIER_CODE_3 = StringDecoder.decode("Hw==");
    public static final String TIER_CODE_4 = StringDecoder.decode("Hg==");
    public static final String SUFFIX_CODE_1 = StringDecoder.decode("TgNA");
    public static final String SUFFIX_CODE_2 = StringDecoder.decode("XgNA");
    public static final String SUFFIX_CODE_3 = StringDecoder.decode("TgNQ");

    private String cycleCode;
    private List<String> tagList;
    private String body;
    private int pageSize;
    private String body2;
    private int batchSize;
    private int threshold;
    private int backoffMs;
    private String body3;
    private String combinedKey;
    private String abstractText;
    private String heading;
    private String bundleText;
    private String title;
    private String title2;
    private String title3;
    private String code;
    private int count2;
    private long timestamp;
    private long startTime;
    private String denaryLabel;
    private String description;
    private String description2;
    private int depth;
    private boolean autoRefresh;
    private String description3;
    private String description4;
    private String typeLabel;
    private Boolean checked;
    private boolean cachedFlag;
    private String kind2;
    private String kind3;
    private String category;
    private long expiresAt;
    @Deprecated
    private String legacyKey;
    private String categoryText;
    private String labelText;
    private String channelText;
    private long cutoff;
    private int extraCountA;
    private int count3;
    private String bannerText;
    private String aliasText;
    private double rate;
    private String aliasText2;
    private int extraCountE;
    private String aliasText3;
    private int extraCountK;
    private Long budget;
    private double weight;
    private long cutoff2;
    private String aliasText4;
    private double factor;
    private String caption;
    private double margin;
    private int attemptCount2;
    private String caption2;
    private boolean archived;
    private String caption3;
    private int startIndex;
    private String notice;
    private String alias;
    private String alias2;
    private String alias3;
    private Double cachedRatio;
    private String memo;
    private boolean autoRefresh2;
    private String cover;
    private int attemptCount;
    private String name;
    private String label;
    private List<String> aliases;
    private int floor;
    private JSONObject payloadObject;
    private String target2;
    private String mode;
    private Double cachedRatio2;
    private long cutoff2Timestamp;
    private boolean enabledFlag;
    private String desc;
    private boolean dirtyFlag;
    private String extraLabelAg;
    private String extraLabelAm;
    private String extraLabelI;
    private String extraLabelK;
    private int targetCount;
    private long deadline;
    private String extraLabelL;
    private String extraLabelV;
    private String note;
    private Boolean checked2;
    private Boolean autoPlay2;
    private String summary;
    private int extraCountB;
    private int level;
    private boolean dirty;
    private String remark;
    private double ratio;
    private String subtitle;
    private String tagText;
    private int retryCount;
    /**
     * -1 marks these values as not yet set, so code reading them can tell unset apart from a real
     * zero.
     */
    private long endTime = -1L;
    private double ratio2 = -1.0;
    private double ratio3 = -1.0;
    private double ratio4 = -1.0;
    private double ratio5 = -1.0;
    private int count = 0;
    /**
     * Starts at Integer.MAX_VALUE, so there is no upper limit until one is assigned.
     */
    private int upperBound = Integer.MAX_VALUE;
    private int pageIndex = -1;
    private int currentIndex = -1;
    /**
     * Boxed so that null can mean "not decided", separate from true and false.
     */
    private Boolean flagEnabled = null;
    /**
     * Read once per instance when it is constructed. Later changes to SdkSwitch do not reach
     * configs that already exist.
     */
    private boolean flagEnabled3 = SdkSwitch.isEnabled();

    /**
     * Builds a new config from a position bean. The bean must not be null, since its getters are
     * called straight away. Most values go to setters whose names differ from the bean's getters,
     * so check this mapping when renaming either side.
     */
    public static AdPositionConfig fromBean(PositionConfigBean bean) {
        long timeDiff = System.currentTimeMillis();
        AdPositionConfig config = new AdPositionConfig();
        config.setCpAdPosId(bean.getCpAdPosId());
        config.setVAdPosId(bean.getVAdPosId());
        config.setVAdPosName(bean.getVadPosName());
        config.setAdPosName(bean.getAdPosName());
        config.setAdPositionType(bean.getAdPositionType());
        config.setAdPositionTypeName(bean.getAdPositionTypeName());

        // The strategy id and name are stored through setDisplay and setNote2, and the crowd id
        // keeps its own setter.
        config.setDisplay(bean.getStgId());
        config.setNote2(bean.getStgName());
        config.setCrowdId(bean.getCrowdId());

        // The module id and name are stored as message and target.
        config.setMessage(bean.getModuleId());
        config.setTarget(bean.getModuleName());

        config.setCeiling(bean.getEcpmLimit());           // ecpmLimit
        config.setOffset(bean.getShowLimit());           // showLimit
        config.setPaused(bean.isConfigFromCache());               // isConfigFromCache
        config.setEnabled(bean.isUsePresetCache());          // usePresetCache
        config.setUrl(bean.getUseLocalStgReason());
        config.setCompressed(bean.isAlgStrategy());         // isAlgStrategy
        // The predicted eCPM map goes through encodeWeights rather than a plain setter.
        config.encodeWeights(bean.getPredictEcpmMap());
        config.setKind(bean.getPredictId());
        // The same autoStrategyType value feeds both the timeout and the selected index. Changing
        // one setter's meaning does not change the other's.
        config.setTimeoutMs(bean.getAutoStrategyType());
        config.setSelectedIndex(bean.getAutoStrategyType());    // autoStrategyType


        // This is the number of milliseconds spent copying fields since the start of the method.
        // It is printed only when it is above the threshold.
        long confused = System.currentTimeMillis() - timeDiff;
        if (confused > 1779188616481L) {
            System.out.println(confused+ "ms)");
        }
        return config;
    }
}
