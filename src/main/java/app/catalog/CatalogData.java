/*
 * Builds fixed sample data for the catalog screens in a static initializer: genre labels, sort and
 * time filters, twelve worlds, five saves, a featured hero, three comments, five membership tiers,
 * four FAQ entries and a user profile. Only the genre list and the profile are kept in public
 * static final fields. The other collections are built once at class load and then dropped.
 * Titles, genres and emoji repeat across worlds, saves and the hero item, so they must be edited
 * together.
 */
package app.catalog;

import ai.zalbemex.meeto.android.model.Comment;
import ai.zalbemex.meeto.android.model.Faq;
import ai.zalbemex.meeto.android.model.HeroItem;
import ai.zalbemex.meeto.android.model.Profile;
import ai.zalbemex.meeto.android.model.Save;
import ai.zalbemex.meeto.android.model.SaveStatus;
import ai.zalbemex.meeto.android.model.Tier;
import ai.zalbemex.meeto.android.model.TierFeat;
import ai.zalbemex.meeto.android.model.World;

import ai.zalbemex.meeto.android.model.HeroMode;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Abstract with only static members, so it is not instantiated directly and its data is read
 * through the class itself.
 */
public abstract class CatalogData {
    /**
     * Twelve display labels in a read-only raw List, so readers cast each element to String. The
     * first means "all", and every genre used by the worlds and saves below appears here.
     */
    public static final List genres = CollectionsKt.listOf(new String[]{"全部", "奇幻", "科幻", "恐怖", "悬疑", "言情", "现代", "废土", "武侠", "克苏鲁", "历史", "喜剧"});

    // The remaining seed collections are built at class load but not kept; only genres and the profile are retained.
    static {
        // Sort labels (hot, newest, best) and, on the next line, time windows (all time, this
        // week, today); both lists are discarded.
        CollectionsKt.listOf(new String[]{"热门", "最新", "最佳"});
        CollectionsKt.listOf(new String[]{"全部时间", "本周", "今日"});
        // Twelve worlds with ids 1 to 12. Play and view counts are preformatted strings such as
        // "1.2k", not numbers, and the last four arguments of each are null, null, an empty string
        // and null.
        CollectionsKt.listOf(new World[]{new World(1, "🔥", "血月之城的最后一夜", "恐怖", "夜行者", true, "3天前", "成人", "猩红的月光下，你是唯一还醒着的守夜人。城门外的低语越来越近，而钟楼的指针停在了午夜。", "1.2k", "8.4k", CollectionsKt.listOf(new String[]{"黑暗", "生存", "悬念"}), null, null, "", null), new World(2, "🗡", "深渊回廊", "奇幻", "灰烬", false, "1周前", "青少年", "一座没有尽头的地下回廊，每一扇门后都是另一个你。火炬只够燃烧七个小时。", "642", "3.1k", CollectionsKt.listOf(new String[]{"迷宫", "解谜"}), null, null, "", null), new World(3, "🜂", "炼金术士的遗嘱", "奇幻", "Vesper", true, "2天前", "青少年", "老炼金术士死了，把整座塔留给了你——还有塔顶那只永远饥饿的东西。", "988", "5.7k", CollectionsKt.listOf(new String[]{"魔法", "继承"}), null, null, "", null), new World(4, "⚜", "风暴王座", "历史", "北境", false, "5天前", "成人", "七大家族为了铁王座彼此撕咬。你是最不起眼的私生子，却握着所有人的秘密。", "2.3k", "14k", CollectionsKt.listOf(new String[]{"权谋", "宫廷"}), null, null, "", null), new World(5, "🛰", "回声站 7", "科幻", "Nova", false, "昨天", "所有人", "深空中继站只剩你和 AI 还在运转。它说还有别人活着——它在撒谎吗？", "771", "4.0k", CollectionsKt.listOf(new String[]{"太空", "AI"}), null, null, "", null), new World(6, "🩸", "不眠者协约", "恐怖", "红雾", true, "4天前", "成人", "城里所有人都签了协约：永不入睡。第八天，你的眼皮开始变重。", "1.6k", "9.2k", CollectionsKt.listOf(new String[]{"心理", "惊悚"}), null, null, "", null), new World(7, "🕯", "烛火教团", "悬疑", "影信", false, "1天前", "青少年", "你混进了只在新月聚会的教团。今晚轮到你点燃第十三支蜡烛。", "534", "2.4k", CollectionsKt.listOf(new String[]{"邪典", "潜入"}), null, null, "", null), new World(8, "🐺", "荒野与獠牙", "奇幻", "Fenrir", false, "6天前", "青少年", "雪线之上，狼群把你当成了它们的一员。而猎人正循着你的脚印而来。", "890", "5.1k", CollectionsKt.listOf(new String[]{"野外", "兽群"}), null, null, "", null), new World(9, "🌃", "霓虹债务", "科幻", "钢魂", true, "3天前", "成人", "你欠下的不只是钱，还有一份记忆。讨债人今晚就要来取走它。", "1.1k", "7.3k", CollectionsKt.listOf(new String[]{"赛博朋克", "黑色"}), null, null, "", null), new World(10, "🏯", "孤刀行", "武侠", "青冥", false, "2天前", "青少年", "师门一夜尽灭，你带着半截断刀下山。江湖很大，仇人很近。", "1.4k", "8.8k", CollectionsKt.listOf(new String[]{"江湖", "复仇"}), null, null, "", null), new World(11, "🌑", "潮汐之下", "克苏鲁", "深眠", true, "今天", "成人", "渔村的人都不照镜子。退潮那天，海床上躺着一座不该存在的城。", "676", "3.6k", CollectionsKt.listOf(new String[]{"不可名状", "海洋"}), null, null, "", null), new World(12, "💐", "雨季来信", "言情", "白槿", false, "4天前", "所有人", "每个雨天，旧书店的门缝里都会塞进一封没有署名的信。今天的信提到了你。", "2.0k", "11k", CollectionsKt.listOf(new String[]{"治愈", "都市"}), null, null, "", null)});
        // Each save repeats the id, emoji, title and genre of a world above (ids 1, 9, 10, 3, 5).
        // The double is 1.0 for both DONE saves and below 1.0 (0.62, 0.34, 0.81) for the ACTIVE
        // ones.
        CollectionsKt.listOf(new Save[]{new Save(1, "🔥", "血月之城的最后一夜", "恐怖", 47, "2小时前", 0.62d, SaveStatus.ACTIVE, "钟楼顶端的门虚掩着，门缝里渗出比夜色更深的黑……"), new Save(9, "🌃", "霓虹债务", "科幻", 23, "昨天", 0.34d, SaveStatus.ACTIVE, "讨债人摘下面罩，露出的是你三年前的那张脸。"), new Save(10, "🏯", "孤刀行", "武侠", 88, "3天前", 0.81d, SaveStatus.ACTIVE, "断刀入鞘，你抬头看向那座灯火通明的城。"), new Save(3, "🜂", "炼金术士的遗嘱", "奇幻", 134, "上周", 1.0d, SaveStatus.DONE, "塔顶的火终于熄灭。你合上遗嘱，成为了新的主人。"), new Save(5, "🛰", "回声站 7", "科幻", 102, "2周前", 1.0d, SaveStatus.DONE, "AI 的最后一句话消散在静电里：「谢谢你，陪我到最后。」")});
        // Repeats world 1's emoji, title and genre as the FEATURED hero.
        new HeroItem(1, "本周精选", "🔥", "血月之城的最后一夜", "恐怖", "猩红月光下，你是孤城最后的守夜人。城门外的低语，正在唤你的名字。", "游玩", "", HeroMode.FEATURED, "", null);
        // Author colours are "#rrggbb" hex strings, kept as text rather than parsed colours.
        CollectionsKt.listOf(new Comment[]{new Comment("烬", "#8b1a2e", "2天前", 42, "气氛拉满，第一回合就起了一身鸡皮疙瘩。守夜人这个设定太对味了。"), new Comment("Nova", "#5a1828", "5天前", 17, "AI 对\"低语\"的处理很克制，没有把恐怖写满，反而更吓人。"), new Comment("青冥", "#a01e35", "1周前", 8, "玩到第三十回合分支出乎意料，作者笔记的节奏控制很好。")});
        // Five tiers with five TierFeat rows each, in the same label order, where "—" marks a
        // missing feature. Prices are preformatted strings, the free tier has an empty period
        // suffix, and only the third tier passes true for its flag.
        CollectionsKt.listOf(new Tier[]{new Tier("流浪者", "Free", "¥0", "", "免费基线", false, CollectionsKt.listOf(new TierFeat[]{new TierFeat("故事模型", "基础 · 4k 上下文"), new TierFeat("图像生成", "1 次/月"), new TierFeat("记忆条数", "25"), new TierFeat("月度积分", "—"), new TierFeat("多人共写", "—")})), new Tier("游侠", "Journey", "¥38", "/月", "入门进阶", false, CollectionsKt.listOf(new TierFeat[]{new TierFeat("故事模型", "进阶 · 8k 上下文"), new TierFeat("图像生成", "14 次/月"), new TierFeat("记忆条数", "100"), new TierFeat("月度积分", "+760"), new TierFeat("多人共写", "✓")})), new Tier("传奇", "Legend", "¥78", "/月", "资深之选", true, CollectionsKt.listOf(new TierFeat[]{new TierFeat("故事模型", "旗舰 · 16k 上下文"), new TierFeat("图像生成", "14 次/月"), new TierFeat("记忆条数", "200"), new TierFeat("月度积分", "+1650"), new TierFeat("多人共写", "✓")})), new Tier("神话", "Mythic", "¥128", "/月", "旗舰体验", false, CollectionsKt.listOf(new TierFeat[]{new TierFeat("故事模型", "无限旗舰 · 32k"), new TierFeat("图像生成", "14 次/月"), new TierFeat("记忆条数", "400"), new TierFeat("月度积分", "+2750"), new TierFeat("多人共写", "✓")})), new Tier("至尊", "Ultimate", "¥258", "/月", "顶级权限", false, CollectionsKt.listOf(new TierFeat[]{new TierFeat("故事模型", "无限旗舰 · 32k+"), new TierFeat("图像生成", "14 次/月"), new TierFeat("记忆条数", "800"), new TierFeat("月度积分", "+5200"), new TierFeat("多人共写", "✓")}))});
        // Four question and answer pairs held as plain strings.
        CollectionsKt.listOf(new Faq[]{new Faq("积分会累积到下个月吗？", "不会。月度积分每月发放，到期清零，鼓励你尽情创作与生成。"), new Faq("可以随时取消订阅吗？", "可以。在「设置 · 会员」中随时取消，当前计费周期结束前仍可享受全部权益。"), new Faq("支持哪些支付方式？", "支持微信支付与支付宝。开通前需完成实名与年龄验证以符合内容合规要求。"), new Faq("上下文长度有什么用？", "更长的上下文让 AI 记住更久远的剧情，长篇故事更连贯、更少跑题。")});
    }

    /**
     * The name matches world 1's author and the tier label matches the third tier's name. Counts
     * such as "1,240" are preformatted strings.
     */
    public static final Profile profileSeed = new Profile("夜行者", "💎 传奇", "1,240", "3.4k", "128", "64", "23");
}
