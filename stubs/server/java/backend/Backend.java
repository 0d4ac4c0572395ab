package backend;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The state and the endpoints of the stand-in backend (see {@link BackendServer}): users, posts, comments,
 * likes, follows, favourites, messages, script runs and downloads in memory; the catalogue from the seed file.
 * Every answer is the app's envelope {R, Code, Msg, Data, Sign, msgtype}, Code 1 for success.
 */
final class Backend {

    static final String FILES = "http://res.example/files/";
    private static final ObjectMapper JSON = new ObjectMapper();
    static {
        JSON.configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true);
        JSON.configure(JsonParser.Feature.ALLOW_UNQUOTED_FIELD_NAMES, true);
    }

    private final Map<String, Function<Req, Object>> mApi = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, Object> mSeed;
    private final Map<Long, Map<String, Object>> mUsers = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> mTwitters = new TreeMap<>(Comparator.reverseOrder());
    private final List<Map<String, Object>> mComments = new ArrayList<>(), mMessages = new ArrayList<>();
    private final List<Map<String, Object>> mGames, mScripts, mRuns = new ArrayList<>(), mDowns = new ArrayList<>();
    private final Set<String> mLikes = new HashSet<>(), mFollows = new HashSet<>(), mTopicFollows = new HashSet<>();
    private final Map<String, Long> mFavorites = new HashMap<>();
    private final Map<String, Object[]> mSms = new HashMap<>();
    private final Map<String, Integer> mClicks = new HashMap<>();
    final Map<String, byte[]> mBlobs = new java.util.concurrent.ConcurrentHashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private long mNextId = 100000;

    @SuppressWarnings("unchecked")
    Backend(String seedFile) throws IOException {
        mSeed = JSON.readValue(new File(seedFile), Map.class);
        for (Map<String, Object> u : list("users")) {
            mUsers.put(num(u.get("UserID")), new LinkedHashMap<>(u));
        }
        for (Map<String, Object> t : list("twitters")) {
            mTwitters.put(num(t.get("TwitterID")), new LinkedHashMap<>(t));
        }
        for (Map<String, Object> c : list("comments")) {
            mComments.add(new LinkedHashMap<>(c));
        }
        mGames = copy(list("games"));
        mScripts = copy(list("scripts"));
        for (Object f : (List<Object>) mSeed.getOrDefault("follows", List.of())) {
            mFollows.add(String.valueOf(f));
        }
        map(mSeed.getOrDefault("files", Map.of())).forEach((path, text) ->
                mBlobs.put(path, String.valueOf(text).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        routes();
    }

    synchronized Object call(String name, Map<String, String> params) {
        Function<Req, Object> f = mApi.get(name);
        if (f == null) {
            return fail("接口不存在: " + name);
        }
        try {
            return f.apply(new Req(params));
        } catch (RuntimeException e) {
            BackendServer.log(name + ": " + e);
            return fail("服务器繁忙,请稍后再试");
        }
    }

    // ---------------------------------------------------------------- endpoints

    private void on(String names, Function<Req, Object> f) {
        for (String n : names.split(",")) {
            mApi.put(n, f);
        }
    }

    private void routes() {
        // A. start-up, configuration, app store
        on("GetWelcomeV5", r -> {
            Map<String, Object> w = new LinkedHashMap<>(map(mSeed.get("welcome")));
            Map<String, Object> u = mUsers.get(r.uid());
            return ok(m("MsgNum", unread(r.uid()), "GameNoticeNum", u == null ? 0 : u.getOrDefault("GameNoticeNum", 0),
                    "ImgList", w, "ImgPath", w.get("ImgPath"), "EffectTime", w.get("EffectTime"), "UpdateTime", w.get("UpdateTime")));
        });
        on("GetVersionV4", r -> ok(mSeed.get("version")));
        on("CloseSys,StatisticsModule,NextBath,GetApp", r -> logged(r, "已记录"));
        on("OnOffSet", r -> {
            Map<String, Object> s = map(mSeed.get("appStore"));
            return ok(m("IfOpen", s.get("IfOpen"), "LastUpdateTime", s.get("LastUpdateTime")));
        });
        on("GetPopAppList", r -> {
            Map<String, Object> p = map(mSeed.get("popApps"));
            return ok(m("rdata", p.get("rdata"), "DataInfo", m("PopTitle", p.get("PopTitle"))));
        });
        on("AdList", r -> ok(m("rdata", mSeed.get("ads"))));
        on("GQuestionList", r -> ok(page(r, list("questions"), x -> x)));
        on("GetAppList", r -> ok(page(r, list(map(mSeed.get("appStore")).get("apps")), x -> x)));
        on("GetSearchKey", r -> ok(m("rdata", mSeed.get("hotWords"))));
        on("ToolConfigInfo", r -> ok(m("rdata", mSeed.get("redTools"))));

        // B. account
        on("CheckUserName", r -> {
            String tel = r.s("UserName");
            boolean exists = byTel(tel) != null;
            if (tel == null || tel.isEmpty()) {
                return fail("请输入手机号");
            }
            return r.i("OpType", 1) == 2 ? (exists ? ok(null) : fail("该手机号尚未注册"))
                    : (exists ? fail("该手机号已注册") : ok(null));
        });
        on("SendRegMsg", r -> sendSms(r, 1));
        on("SendGetPassWordMsg", r -> sendSms(r, 2));
        on("RegV7", r -> {
            String tel = r.s("Tel");
            if (!takeSms(tel, 1, r.s("CheckCode"))) {
                return fail("验证码错误或已过期");
            }
            if (byTel(tel) != null) {
                return fail("该手机号已注册");
            }
            long id = ++mNextId;
            Map<String, Object> u = m("UserID", id, "UserName", tel, "PassWord", r.s("PassWord"), "NickName", "玩家" + id,
                    "HeadImgPath", FILES + "avatar/" + id + ".png", "PersonalInfo", "", "IfBind", 0, "IfAuthentic", 0,
                    "AuthorTitle", "", "Ico", "", "GameNoticeNum", 0);
            mUsers.put(id, u);
            return ok(user(id, id));
        });
        on("ResetPassWordV7", r -> {
            Map<String, Object> u = byTel(r.s("Tel"));
            if (u == null || !takeSms(r.s("Tel"), 2, r.s("CheckCode"))) {
                return fail("验证码错误或已过期");
            }
            u.put("PassWord", r.s("PassWord"));
            return ok(user(num(u.get("UserID")), num(u.get("UserID"))));
        });
        on("Login", r -> {
            if (r.i("LoginType", 2) == 1) {
                // third-party sign-in: the user of that OpenID, or a new one with the platform's nickname and avatar
                Long openId = r.l("OpenID", 0);
                long id = mUsers.values().stream().filter(x -> openId.equals(x.get("OpenID")))
                        .map(x -> num(x.get("UserID"))).findFirst().orElseGet(() -> ++mNextId);
                mUsers.putIfAbsent(id, m("UserID", id, "OpenID", openId, "NickName", r.s("NickName"),
                        "HeadImgPath", r.s("ImgPath"), "IfBind", 0, "IfAuthentic", 0, "GameNoticeNum", 0));
                return ok(user(id, id));
            }
            Map<String, Object> u = byTel(r.s("UserName"));
            if (u == null || !String.valueOf(u.get("PassWord")).equalsIgnoreCase(r.s("PassWord", ""))) {
                return fail("手机号或密码错误");
            }
            return ok(user(num(u.get("UserID")), num(u.get("UserID"))));
        });
        on("UserInfo", r -> mUsers.containsKey(r.uid()) ? ok(user(r.uid(), r.uid())) : fail("用户不存在"));
        on("UpdateUserInfo", r -> {
            Map<String, Object> u = mUsers.get(r.uid());
            if (u == null) {
                return fail("请先登录");
            }
            String nick = r.s("NickName");
            for (Map<String, Object> o : mUsers.values()) {
                if (o != u && nick != null && nick.equals(o.get("NickName"))) {
                    return ok(m("IsExistNickName", 0, "NickName", u.get("NickName"), "HeadImgPath", u.get("HeadImgPath"),
                            "PersonalInfo", u.get("PersonalInfo")));
                }
            }
            if (nick != null && !nick.trim().isEmpty()) {
                u.put("NickName", nick);
            }
            if (r.s("UserInfo") != null) {
                u.put("PersonalInfo", r.s("UserInfo"));
            }
            if (r.s("Img") != null) {
                u.put("HeadImgPath", blob("avatar", r.s("Img")));
            }
            return ok(m("IsExistNickName", 1, "NickName", u.get("NickName"), "HeadImgPath", u.get("HeadImgPath"),
                    "PersonalInfo", u.get("PersonalInfo")));
        });

        // C. reading posts
        on("DefaultPageV6", r -> {
            long v = r.uid();
            Set<Long> topics = followedTopics(v);
            boolean any = !topics.isEmpty() || mFollows.stream().anyMatch(f -> f.startsWith(v + "/"));
            Map<String, Object> d = page(r, twitters(t -> !any || author(t) == v || follows(v, author(t))
                    || topics.contains(num(t.get("TopicID")))), t -> tw(t, v));
            Map<String, Object> last = mRuns.stream().filter(x -> num(x.get("UserID")) == v && v > 0)
                    .reduce((a, b) -> b).orElse(null);
            Map<String, Object> lastScript = null, newVersion = null;
            if (last != null && mTwitters.containsKey(num(last.get("TwitterID")))) {
                lastScript = tw(mTwitters.get(num(last.get("TwitterID"))), v);
                lastScript.put("StartTime", last.get("Time"));
                String ver = String.valueOf(last.get("ScriptVersion")), only = String.valueOf(last.get("OnlyID"));
                Map<String, Object> nv = twitters(t -> only.equals(t.get("OnlyID"))
                        && String.valueOf(t.get("ScriptVersion")).compareTo(ver) > 0).stream().findFirst().orElse(null);
                if (nv != null) {
                    newVersion = tw(nv, v);
                    newVersion.put("StartTime", last.get("Time"));
                }
            }
            d.put("LastScript", lastScript);
            d.put("NewVersion", newVersion);
            return ok(d);
        });
        on("TwitterListV6", r -> {
            long v = r.l("LoginUserID", -1), owner = r.l("TwitterUserID", -1);
            Map<String, Object> d = page(r, twitters(t -> author(t) == owner), t -> tw(t, v));
            Map<String, Object> u = user(owner, v);
            d.put("UserInfo", m("UserID", owner, "NickName", u.get("NickName"), "HeadImgPath", u.get("HeadImgPath"),
                    "FansNum", u.get("FansCount"), "FriendsNum", u.get("FriendsNum"), "Attention", u.get("Attention"),
                    "AuthorTitle", u.get("AuthorTitle"), "Ico", u.get("Ico"), "IfAuthentic", u.get("IfAuthentic")));
            return ok(d);
        });
        on("TwitterContentV4,GameTwitterContent", r -> {
            long v = r.uid(), id = r.l("TwitterID", 0);
            Map<String, Object> t = mTwitters.get(id);
            if (t == null) {
                return fail("该内容不存在");
            }
            Map<String, Object> d = page(r, comments(id), c -> cm(c, v));
            d.put("TwitterInfo", tw(t, v));
            d.put("LikeList", mLikes.stream().filter(k -> k.endsWith("/" + id + "/-1")).map(k -> {
                long u = Long.parseLong(k.substring(0, k.indexOf('/')));
                return m("UserID", u, "HeadImgPath", mUsers.getOrDefault(u, Map.of()).get("HeadImgPath"));
            }).collect(Collectors.toList()));
            return ok(d);
        });
        on("DTwitterListV5,DTwitterListV4", r -> {
            long v = r.uid(), topic = r.l("TopicID", 0);
            Map<String, Object> tp = topic(topic, v);
            if (tp == null) {
                return fail("话题不存在");
            }
            Map<Boolean, List<Map<String, Object>>> all = twitters(t -> num(t.get("TopicID")) == topic).stream()
                    .collect(Collectors.partitioningBy(t -> !String.valueOf(t.getOrDefault("TopTitle", "")).isEmpty()));
            Map<String, Object> d = page(r, all.get(false), t -> tw(t, v));
            d.put("TopicInfo", tp);
            d.put("TopTwitter", all.get(true).stream().map(t -> tw(t, v)).collect(Collectors.toList()));
            d.put("AdInfo", list("ads").stream().filter(a -> num(a.get("TopicId")) == topic).collect(Collectors.toList()));
            return ok(d);
        });
        on("MyReleaseListV6", r -> {
            long v = r.uid();
            boolean game = r.i("GameOrScript", 2) == 1;
            return ok(page(r, twitters(t -> author(t) == v && (num(t.get("AuthorShareGameID")) > 0) == game), t -> tw(t, v)));
        });
        on("MyFavoriteListV4", r -> {
            long v = r.uid();
            List<Map<String, Object>> favs = mFavorites.entrySet().stream().filter(e -> e.getKey().startsWith(v + "/"))
                    .sorted((a, b) -> Long.compare(b.getValue(), a.getValue()))
                    .map(e -> mTwitters.get(Long.parseLong(e.getKey().substring(e.getKey().indexOf('/') + 1))))
                    .filter(t -> t != null).collect(Collectors.toList());
            return ok(page(r, favs, t -> tw(t, v)));
        });

        // D. interacting with posts
        on("Reply", r -> {
            long v = r.uid(), id = r.l("TwitterID", 0), reply = r.l("ReplyID", -1);
            Map<String, Object> t = mTwitters.get(id);
            String text = r.s("ReplyContent", "").trim();
            if (!mUsers.containsKey(v)) {
                return fail("请先登录");
            }
            if (t == null || isDeleted(t)) {
                return fail("该内容已删除");
            }
            if (text.isEmpty()) {
                return fail("评论内容不能为空");
            }
            Map<String, Object> target = mComments.stream().filter(c -> num(c.get("RID")) == reply).findFirst().orElse(null);
            long rid = ++mNextId;
            Map<String, Object> c = m("RID", rid, "TwitterID", id, "RUID", v, "Content", text, "RTime", now(),
                    "CommentID", target == null ? -1 : reply, "CUserID", target == null ? -1 : target.get("RUID"),
                    "Floor", comments(id).size() + 1);
            mComments.add(c);
            if (author(t) != v) {
                message(author(t), 1, v, t, rid, null, text);
            }
            if (target != null && num(target.get("RUID")) != v) {
                message(num(target.get("RUID")), 2, v, t, rid, (String) target.get("Content"), text);
            }
            return ok(null);
        });
        on("ReplyList", r -> ok(page(r, comments(r.l("TwitterID", 0)), c -> cm(c, r.uid()))));
        on("ShareTwitterV4", r -> {
            long v = r.l("ShareUserID", -1);
            Map<String, Object> orig = mTwitters.get(r.l("TwitterID", 0)), clicked = mTwitters.get(r.l("BeShareTwitterID", 0));
            if (!mUsers.containsKey(v)) {
                return fail("请先登录");
            }
            if (orig == null || isDeleted(orig)) {
                return fail("该内容已删除");
            }
            Map<String, Object> t = new LinkedHashMap<>(orig);
            for (String k : new String[] {"TopTitle", "IfRecommend", "TwitterIsDelete", "AuthorShareGameID", "GameSetTop"}) {
                t.remove(k);
            }
            long id = ++mNextId;
            t.putAll(m("TwitterID", id, "UserID", v, "IfReTrans", 1, "TranTwitterID", orig.get("TwitterID"), "CreateTime", now(),
                    "TwitterContent", "#" + topicName(num(orig.get("TopicID"))) + "#" + r.s("ShareContent", "")));
            mTwitters.put(id, t);
            Map<String, Object> to = clicked != null ? clicked : orig;
            if (author(to) != v) {
                message(author(to), 5, v, to, 0, null, r.s("ShareContent", ""));
            }
            return ok(null);
        });
        on("AddFavorite", r -> {
            if (!mUsers.containsKey(r.uid()) || !mTwitters.containsKey(r.l("TwitterID", 0))) {
                return fail("收藏失败");
            }
            mFavorites.put(r.uid() + "/" + r.l("TwitterID", 0), System.currentTimeMillis());
            return ok(null);
        });
        on("Likes", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            Object data = r.json("Data");
            if (data instanceof List) {
                for (Object o : (List<?>) data) {
                    items.add(ci(map(o)));
                }
            } else if (data instanceof Map) {
                items.add(ci(map(data)));
            } else {
                items.add(ci(r.p));
            }
            long v = r.uid();
            if (!mUsers.containsKey(v)) {
                return fail("请先登录");
            }
            for (Map<String, Object> it : items) {
                long id = num(it.get("TwitterID")), rid = it.get("ReplyID") == null ? -1 : num(it.get("ReplyID"));
                String key = v + "/" + id + "/" + rid;
                Map<String, Object> t = mTwitters.get(id);
                if (t == null) {
                    continue;
                }
                if (num(it.get("OpType")) == 0) {
                    mLikes.remove(key);
                } else if (mLikes.add(key)) {
                    Map<String, Object> c = mComments.stream().filter(x -> num(x.get("RID")) == rid).findFirst().orElse(null);
                    long to = c != null ? num(c.get("RUID")) : author(t);
                    if (to != v) {
                        message(to, c != null ? 4 : 3, v, t, rid, c == null ? null : (String) c.get("Content"), null);
                    }
                }
            }
            return ok(null);
        });
        on("ReleaseTwitter", r -> {
            long v = r.uid(), topic = r.l("TopicID", 0);
            if (!mUsers.containsKey(v)) {
                return fail("请先登录");
            }
            String text = r.s("TwitterContent", r.s("Content", "")).trim();
            if (text.isEmpty()) {
                return fail("内容不能为空");
            }
            long id = ++mNextId;
            Map<String, Object> t = m("TwitterID", id, "UserID", v, "TopicID", topic, "ShowType", 1, "ScriptID", -1,
                    "TwitterContent", text.startsWith("#") ? text : "#" + topicName(topic) + "#" + text, "CreateTime", now());
            Map<String, Object> s = mScripts.stream().filter(x -> num(x.get("ScriptID")) == r.l("ScriptID", -1)).findFirst().orElse(null);
            if (s != null) {
                t.putAll(m("ScriptID", s.get("ScriptID"), "ScriptName", s.get("ScriptName"), "ScriptIco", s.get("ScriptIco"),
                        "ScriptPath", s.get("ScriptPath"), "ScriptVersion", s.get("Version"), "OnlyID", s.get("OnlyID"),
                        "ScriptAuthorID", s.get("AuthorID"), "ScriptTitle", s.get("ScriptName")));
            }
            mTwitters.put(id, t);
            return ok(m("TwitterID", id));
        });
        on("DelTwitter,DeleteTwitterV65", r -> {
            Map<String, Object> t = mTwitters.get(r.l("TwitterID", 0));
            if (t == null || author(t) != r.uid()) {
                return fail("删除失败");
            }
            t.put("TwitterIsDelete", 1);
            for (Map<String, Object> g : mGames) {
                if (num(g.get("twitterId")) == num(t.get("TwitterID"))) {
                    g.put("IfRelease", 0);
                    g.put("twitterId", 0);
                }
            }
            return ok(null);
        });
        // DelProduceScript deletes a script of one's own; DeleteScript deletes a favourite (UserID, TwitterID) from the
        // "最近运行" list, or else a script of one's own
        on("DeleteScript", r -> mFavorites.remove(r.uid() + "/" + r.l("TwitterID", 0)) != null || deleteScript(r)
                ? ok(null) : fail("删除失败"));
        on("DelProduceScript", r -> deleteScript(r) ? ok(null) : fail("删除失败"));

        // E. follows
        on("AddAttention", r -> {
            long v = r.uid();
            if (!mUsers.containsKey(v)) {
                return fail("请先登录");
            }
            for (String s : r.s("AddAttUserID", "").split("[|,]")) {
                long to = parse(s);
                if (to == v || !mUsers.containsKey(to)) {
                    continue;
                }
                if (r.i("Type", 1) == 0) {
                    mFollows.remove(v + "/" + to);
                } else if (mFollows.add(v + "/" + to)) {
                    message(to, 6, v, null, 0, null, null);
                }
            }
            return ok(null);
        });
        on("AttentionListV65", r -> {
            long v = r.uid();
            Set<Long> tps = new HashSet<>();
            for (String s : r.s("TopicIDStr", "").split(",")) {
                tps.add(parse(s));
            }
            Set<Long> authors = new LinkedHashSet<>(), inTopics = new LinkedHashSet<>();
            for (Map<String, Object> t : twitters(t -> author(t) != v)) {
                authors.add(author(t));
                if (tps.contains(num(t.get("TopicID")))) {
                    inTopics.add(author(t));
                }
            }
            List<Long> ids = new ArrayList<>(inTopics.isEmpty() ? authors : inTopics);
            ids.sort(Comparator.comparingLong(id -> -num(mUsers.get(id).get("IfAuthentic"))));
            return ok(page(r, ids, id -> user(id, v)));
        });
        on("MyAttentionList", r -> ok(page(r, related(r.uid(), true), id -> user(id, r.uid()))));
        on("AttentionList", r -> ok(page(r, related(r.uid(), false), id -> user(id, r.uid()))));
        on("TopicAttention", r -> {
            long v = r.uid(), topic = r.l("TopicID", 0);
            if (!mUsers.containsKey(v) || topic(topic, v) == null) {
                return fail("操作失败");
            }
            if (r.i("OType", 1) == 0) {
                mTopicFollows.remove(v + "/" + topic);
            } else {
                mTopicFollows.add(v + "/" + topic);
            }
            return ok(null);
        });
        on("TopicAttentionList", r -> ok(page(r, new ArrayList<>(followedTopics(r.uid())), id -> topic(id, r.uid()))));

        // F. discover
        on("GetSTList", r -> {
            List<Map<String, Object>> st = list("specialTopics").stream().map(this::stHeader)
                    .sorted(Comparator.comparingLong(x -> num(x.get("SSort")))).collect(Collectors.toList());
            return ok(page(new Req(Map.of("PageSize", String.valueOf(Math.max(1, st.size())))), st, x -> x));
        });
        on("GetSTDetailV6,GetSTDetail", r -> {
            Map<String, Object> st = list("specialTopics").stream().filter(x -> num(x.get("ID")) == r.l("STID", 0))
                    .findFirst().orElse(null);
            if (st == null) {
                return fail("专题不存在");
            }
            long v = r.uid();
            Map<String, Object> d = page(r, list(st.get("Entries")), e -> {
                Map<String, Object> o = new LinkedHashMap<>(e);
                long id = num(e.get("TwitterID"));
                if (mTwitters.containsKey(id)) {
                    o.putAll(m("PraiseNum", likesOf(id, -1), "CNum", comments(id).size(), "IfLike", liked(v, id, -1),
                            "Favorite", mFavorites.containsKey(v + "/" + id) ? 1 : 0));
                }
                return o;
            });
            d.put("DataInfo", stHeader(st));
            return ok(d);
        });
        on("STClick", r -> {
            mClicks.merge("st/" + r.l("STID", 0), 1, Integer::sum);
            return ok(null);
        });
        on("DownLoadClick", r -> {
            mClicks.merge("st/" + r.l("STID", 0) + "/game/" + r.l("GameID", 0), 1, Integer::sum);
            return ok(null);
        });
        on("GetAllTopic", r -> ok(m("Version", mSeed.get("topicVersion"), "rdata",
                list("topics").stream().map(t -> topic(num(t.get("TopicID")), r.uid())).collect(Collectors.toList()))));
        on("SearchV6,SearchV5,SearchV4", r -> {
            String key = r.s("SearchKey", "").trim();
            long v = r.uid(), topic = r.l("TopicID", 0);
            Map<String, Object> d = page(r, twitters(t -> String.valueOf(t.get("TwitterContent")).contains(key)
                    && (topic <= 0 || num(t.get("TopicID")) == topic)), t -> tw(t, v));
            d.put("TopicList", list("topics").stream().filter(t -> String.valueOf(t.get("TopicName")).contains(key))
                    .map(t -> topic(num(t.get("TopicID")), v)).collect(Collectors.toList()));
            d.put("UserList", mUsers.values().stream().filter(u -> String.valueOf(u.get("NickName")).contains(key))
                    .map(u -> user(num(u.get("UserID")), v)).collect(Collectors.toList()));
            return ok(d);
        });

        // G. author publishing
        on("AuthorGameList", r -> ok(m("GameList", mGames.stream().filter(g -> num(g.get("AuthorID")) == r.uid())
                .collect(Collectors.toList()))));
        on("UpLoadImg", r -> {
            if (!mUsers.containsKey(r.l("AuthorID", -1)) || r.s("ImgContent") == null) {
                return fail("图片上传失败");
            }
            String path = blob("img", r.s("ImgContent")), thumb = path.replace(".png", "_s.png");
            mBlobs.put(thumb.substring(FILES.length() - 7), mBlobs.get(path.substring(FILES.length() - 7)));
            return ok(m("ImgPath", path, "ZipPath", thumb));
        });
        on("ReleaseGameTwitter", r -> {
            Map<String, Object> d = ci(map(r.json("Data")));
            long v = d.containsKey("AuthorID") ? num(d.get("AuthorID")) : r.uid();
            Map<String, Object> g = mGames.stream().filter(x -> num(x.get("AuthorShareGameID")) == num(d.get("AuthorShareGameID"))
                    && num(x.get("AuthorID")) == v).findFirst().orElse(null);
            if (g == null) {
                return fail("游戏不存在");
            }
            long id = ++mNextId;
            Map<String, Object> t = m("TwitterID", id, "UserID", v, "TopicID", g.getOrDefault("TopicID", 0), "ShowType", 1,
                    "ScriptID", -1, "CreateTime", now(), "Watermark", d.getOrDefault("Watermark", 0),
                    "AuthorShareGameID", g.get("AuthorShareGameID"), "GameID", g.get("GameID"), "GameName", g.get("GameName"),
                    "GameIco", g.get("ICOPath"), "GameSize", g.get("GameSize"), "PackageName", g.get("PackageName"),
                    "DownLoadPath", g.get("DownPath"), "ShareTitle", g.get("GameName"));
            editGame(t, d);
            mTwitters.put(id, t);
            g.put("IfRelease", id);
            g.put("twitterId", id);
            return ok(null);
        });
        on("ModifyGameTwitter", r -> {
            Map<String, Object> d = ci(map(r.json("Data")));
            Map<String, Object> t = mTwitters.get(num(d.get("TwitterID")));
            if (t == null || author(t) != num(d.getOrDefault("AuthorID", r.uid())) || isDeleted(t)) {
                return fail("修改失败");
            }
            editGame(t, d);
            return ok(null);
        });
        on("MyScriptList", r -> ok(page(r, scripts(r.uid()), this::script)));
        on("GetScriptList", r -> ok(page(r, scripts(r.uid()), this::script)));

        // H. statistics
        on("ScriptRunTJ,ScriptRunTJV4", r -> {
            long sid = r.l("SID", 0);
            if (r.l("StartOrStop", 0) == 1) { // a start (1) is a new run; a stop (2) counts none
                sid = ++mNextId;
                mRuns.add(m("SID", sid, "UserID", r.uid(), "TwitterID", r.l("TwitterID", 0), "ScriptID", r.l("ScriptID", 0),
                        "OnlyID", r.s("OnlyID", ""), "ScriptVersion", r.s("ScriptVersion", ""), "Day", day(0), "Time", now()));
            }
            return ok(m("SID", sid));
        });
        on("YesterdayLivingV5,YesterdayLiving", r -> {
            long v = r.uid();
            List<Map<String, Object>> mine = scripts(v);
            Set<String> only = mine.stream().map(s -> String.valueOf(s.get("OnlyID"))).collect(Collectors.toSet());
            Map<String, Object> d = page(r, mine, s -> {
                List<Map<String, Object>> runs = runs(String.valueOf(s.get("OnlyID")));
                Map<Object, String> first = new HashMap<>();
                runs.forEach(x -> first.putIfAbsent(x.get("UserID"), (String) x.get("Day")));
                List<Map<String, Object>> y = runs.stream().filter(x -> day(-1).equals(x.get("Day"))).collect(Collectors.toList());
                return m("UserID", v, "ScriptID", s.get("ScriptID"), "ScriptName", s.get("ScriptName"), "OnlyID", s.get("OnlyID"),
                        "GameID", s.get("GameID"), "GameName", s.get("GameName"), "ScriptVersion", s.get("Version"),
                        "AllLiving", (long) first.size(), "DayLiving", distinct(y), "DTime", day(-1), "DayCount", y.size(),
                        "NewLiving", first.values().stream().filter(day(-1)::equals).count());
            });
            d.put("DataInfo", m("TodayLiving", livingOn(only, day(0)), "YesterdayLiving", livingOn(only, day(-1)),
                    "TodayDownCount", downsOn(v, -1, day(0)), "YesterdayDownCount", downsOn(v, -1, day(-1))));
            return ok(d);
        });
        on("LivingDetail", r -> {
            List<Map<String, Object>> runs = runs(r.s("OnlyID", ""));
            List<String> days = runs.stream().map(x -> (String) x.get("Day")).distinct().sorted(Comparator.reverseOrder())
                    .collect(Collectors.toList());
            return ok(page(r, days, dd -> {
                List<Map<String, Object>> on = runs.stream().filter(x -> dd.equals(x.get("Day"))).collect(Collectors.toList());
                return m("DTime", dd, "DayLiving", distinct(on), "DayCount", on.size(), "OnlyID", r.s("OnlyID"));
            }));
        });
        on("GameDownCount", r -> {
            long v = r.uid();
            Map<String, Object> d = page(r, mGames.stream().filter(g -> num(g.get("AuthorID")) == v).collect(Collectors.toList()),
                    g -> m("UserID", v, "GameID", g.get("GameID"), "GameName", g.get("GameName"), "DTime", day(0),
                            "TodayDownCount", downsOn(v, num(g.get("GameID")), day(0)),
                            "YesterdayDownCount", downsOn(v, num(g.get("GameID")), day(-1)),
                            "DayCount", downsOn(v, num(g.get("GameID")), null)));
            d.put("DataInfo", m("TodayDownCount", downsOn(v, -1, day(0)), "YesterdayDownCount", downsOn(v, -1, day(-1))));
            return ok(d);
        });
        on("GameDownDetail", r -> {
            long game = r.l("OnlyID", r.l("GameID", 0));
            List<String> days = mDowns.stream().filter(x -> num(x.get("GameID")) == game && num(x.get("DataType")) == 1)
                    .map(x -> (String) x.get("Day")).distinct().sorted(Comparator.reverseOrder()).collect(Collectors.toList());
            return ok(page(r, days, dd -> m("DTime", dd, "GameID", game, "DayCount", downsOn(-1, game, dd))));
        });
        on("GameDown,AppDown", r -> {
            Map<String, Object> d = ci(map(r.json("Data")));
            if (d.isEmpty()) {
                return fail("参数错误");
            }
            d.put("Day", day(0));
            d.put("Kind", r.p.containsKey("AppID") || d.containsKey("AppID") ? "app" : "game");
            mDowns.add(d);
            return ok(null);
        });

        // I. messages
        on("GetMsgBoxV4", r -> {
            long v = r.uid();
            List<Map<String, Object>> mine = mMessages.stream().filter(x -> num(x.get("UserID")) == v)
                    .sorted((a, b) -> Long.compare(num(b.get("MsgID")), num(a.get("MsgID")))).collect(Collectors.toList());
            return ok(page(r, mine, x -> {
                Map<String, Object> o = new LinkedHashMap<>(x);
                Map<String, Object> op = mUsers.getOrDefault(num(x.get("OpUserID")), Map.of());
                o.put("NickName", op.get("NickName"));
                o.put("HeadImgPath", op.get("HeadImgPath"));
                x.put("MsgStatus", "1");
                return o;
            }));
        });

        // J. COC tool
        on("GetToolInfo", r -> {
            Map<String, Object> c = map(mSeed.get("coc"));
            return ok(m("ToolInfo", c.get("ToolInfo"), "rdata", c.get("plugins")));
        });
        on("GetFormationList", r -> {
            Map<String, Object> c = map(mSeed.get("coc"));
            Set<String> known = new HashSet<>();
            list(c.get("Types")).forEach(l -> known.add(String.valueOf(l.get("LableName"))));
            list(c.get("Levels")).forEach(l -> known.add(String.valueOf(l.get("LableName"))));
            List<String> want = java.util.Arrays.stream(r.s("LableName", "").split(",")).map(String::trim)
                    .filter(known::contains).collect(Collectors.toList());
            Map<String, Object> d = page(r, list(c.get("formations")).stream()
                    .filter(f -> ((List<?>) f.get("Labels")).containsAll(want)).collect(Collectors.toList()), x -> x);
            d.put("Types", c.get("Types"));
            d.put("Levels", c.get("Levels"));
            return ok(d);
        });
        on("FeedBack", r -> r.s("FeedBackInfo", "").trim().isEmpty() ? fail("请输入反馈内容") : logged(r, "感谢您的反馈"));
        on("GetRootInfo", r -> ok(m("rdata", map(mSeed.get("coc")).get("Root"))));
        on("GetQuestionList", r -> ok(page(r, list(map(mSeed.get("coc")).get("questions")), x -> x)));
    }

    // ---------------------------------------------------------------- rules shared by the endpoints

    private Map<String, Object> sendSms(Req r, int type) {
        String tel = r.s("Tel", "");
        if (!tel.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        if ((byTel(tel) != null) == (type == 1)) {
            return fail(type == 1 ? "该手机号已注册" : "该手机号尚未注册");
        }
        String code = String.format("%04d", mRandom.nextInt(10000)); // the app asks for 4 digits (VerifiView)
        mSms.put(tel + "/" + type, new Object[] {code, System.currentTimeMillis() + 10 * 60 * 1000});
        BackendServer.log("短信 " + tel + ": 验证码 " + code + (type == 1 ? " (注册)" : " (找回密码)"));
        return ok("验证码已发送");
    }

    private boolean takeSms(String tel, int type, String code) {
        Object[] s = mSms.get(tel + "/" + type);
        if (s == null || code == null || !s[0].equals(code.trim()) || (Long) s[1] < System.currentTimeMillis()) {
            return false;
        }
        mSms.remove(tel + "/" + type);
        return true;
    }

    private boolean deleteScript(Req r) {
        return mScripts.removeIf(s -> num(s.get("ScriptID")) == r.l("ScriptID", 0) && num(s.get("AuthorID")) == r.uid());
    }

    private Map<String, Object> logged(Req r, String msg) {
        BackendServer.log("log: " + new TreeMap<>(r.p));
        Map<String, Object> o = ok(null);
        o.put("Msg", msg);
        return o;
    }

    /** Stores an uploaded picture (Base64, or raw bytes if it is not) and returns its URL. */
    private String blob(String kind, String data) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(data.replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            bytes = data.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        String path = "/files/upload/" + kind + "-" + (++mNextId) + ".png";
        mBlobs.put(path, bytes);
        return FILES.replace("/files/", "") + path;
    }

    private void editGame(Map<String, Object> t, Map<String, Object> d) {
        List<Map<String, Object>> imgs = list(d.get("ImgList")).stream().map(Backend::ci)
                .sorted(Comparator.comparingLong(i -> num(i.get("Order"))))
                .map(i -> m("ZipPath", i.get("ZipPath"), "SPath", i.get("Path"))).collect(Collectors.toList());
        t.put("ImgList", imgs);
        t.put("GameSetTop", num(d.get("IsTop")));
        t.put("TwitterContent", d.getOrDefault("TwitterContent", ""));
    }

    private void message(long to, int type, long op, Map<String, Object> t, long rid, String mine, String text) {
        String content = t == null ? "" : String.valueOf(t.get("TwitterContent"));
        mMessages.add(m("MsgID", ++mNextId, "MsgType", type, "UserID", to, "OpUserID", op,
                "TwitterID", t == null ? 0 : t.get("TwitterID"), "Content", content,
                "TopicID", t == null ? 0 : t.get("TopicID"), "TopicName", t == null ? "" : topicName(num(t.get("TopicID"))),
                "RID", rid, "RContent", mine == null ? "" : mine, "ShareContent", text == null ? "" : text, "OpTime", now(),
                "MsgStatus", "0", "TwRefContent", mine != null ? mine : body(content),
                "AuthorShareGameID", t == null ? 0 : num(t.get("AuthorShareGameID"))));
    }

    private int unread(long uid) {
        return (int) mMessages.stream().filter(x -> num(x.get("UserID")) == uid && "0".equals(x.get("MsgStatus"))).count();
    }

    private Map<String, Object> user(long id, long viewer) {
        Map<String, Object> o = new LinkedHashMap<>(mUsers.getOrDefault(id, m("UserID", id, "NickName", "")));
        o.remove("PassWord");
        if (id != viewer) {
            o.remove("UserName");
        }
        o.putIfAbsent("PersonalInfo", "");
        o.putAll(m("Attention", follows(viewer, id) ? 1 : 0, "FansCount", related(id, false).size(),
                "FansNum", related(id, false).size(), "FriendsNum", related(id, true).size(), "MsgNum", unread(id),
                "ReleaseTwitterCount", twitters(t -> author(t) == id).size(), "IsExistNickName", 1,
                "Content", o.get("PersonalInfo")));
        return o;
    }

    /** A post as the viewer sees it. */
    private Map<String, Object> tw(Map<String, Object> t, long v) {
        long id = num(t.get("TwitterID")), au = author(t);
        Map<String, Object> o = new LinkedHashMap<>(t);
        Map<String, Object> a = mUsers.getOrDefault(au, Map.of());
        for (String k : new String[] {"NickName", "HeadImgPath", "AuthorTitle", "Ico", "IfAuthentic"}) {
            o.put(k, a.get(k));
        }
        List<Map<String, Object>> cs = comments(id);
        o.putAll(m("Attention", follows(v, au) ? 1 : 0, "FansNum", related(au, false).size(),
                "FriendsNum", related(au, true).size(), "Likes", likesOf(id, -1), "IfLike", liked(v, id, -1),
                "Favorite", mFavorites.containsKey(v + "/" + id) ? 1 : 0, "CNum", cs.size(),
                "ReplyList", cs.stream().limit(2).map(c -> cm(c, v)).collect(Collectors.toList()),
                "contentStr", body(String.valueOf(t.get("TwitterContent"))), "ReleaseDateStr", t.get("CreateTime"),
                "TwitterIsDelete", isDeleted(t) ? 1 : 0));
        o.putIfAbsent("IfReTrans", 0);
        Map<String, Object> orig = mTwitters.get(num(t.get("TranTwitterID")));
        if (orig != null) {
            o.put("TranInfo", m("TwitterID", orig.get("TwitterID"), "UserID", author(orig),
                    "NickName", mUsers.getOrDefault(author(orig), Map.of()).get("NickName"),
                    "ShareContent", body(String.valueOf(orig.get("TwitterContent")))));
        }
        if (num(t.get("AuthorShareGameID")) > 0) {
            o.put("PlayCount", String.valueOf(downsOn(-1, num(t.get("GameID")), null)));
            o.put("AuthorID", au);
            o.put("GameInfo", new LinkedHashMap<>(o));
        }
        return o;
    }

    private Map<String, Object> cm(Map<String, Object> c, long v) {
        Map<String, Object> o = new LinkedHashMap<>(c);
        long ru = num(c.get("RUID")), rid = num(c.get("RID")), tid = num(c.get("TwitterID"));
        Map<String, Object> u = mUsers.getOrDefault(ru, Map.of());
        o.putAll(m("UserID", ru, "NickName", u.get("NickName"), "HeadImgPath", u.get("HeadImgPath"),
                "RUserName", u.get("NickName"), "RHeadImgPath", u.get("HeadImgPath"), "AuthorTitle", u.get("AuthorTitle"),
                "Ico", u.get("Ico"), "IfAuthentic", u.get("IfAuthentic"), "Likes", likesOf(tid, rid),
                "IfLike", liked(v, tid, rid), "CUserName", mUsers.getOrDefault(num(c.get("CUserID")), Map.of()).getOrDefault("NickName", "")));
        return o;
    }

    private Map<String, Object> topic(long id, long v) {
        return list("topics").stream().filter(t -> num(t.get("TopicID")) == id).findFirst().map(t -> {
            Map<String, Object> o = new LinkedHashMap<>(t);
            o.put("Attention", mTopicFollows.contains(v + "/" + id) ? 1 : 0);
            return o;
        }).orElse(null);
    }

    private String topicName(long id) {
        Map<String, Object> t = topic(id, -1);
        return t == null ? "" : String.valueOf(t.get("TopicName"));
    }

    private Map<String, Object> stHeader(Map<String, Object> st) {
        Map<String, Object> o = new LinkedHashMap<>(st);
        o.remove("Entries");
        o.put("ClickCount", mClicks.getOrDefault("st/" + st.get("ID"), 0));
        return o;
    }

    private Map<String, Object> script(Map<String, Object> s) {
        Map<String, Object> o = new LinkedHashMap<>(s);
        o.put("ScriptVersion", s.get("Version"));
        return o;
    }

    private List<Map<String, Object>> scripts(long author) {
        return mScripts.stream().filter(s -> num(s.get("AuthorID")) == author).collect(Collectors.toList());
    }

    private List<Map<String, Object>> twitters(Predicate<Map<String, Object>> p) {
        return mTwitters.values().stream().filter(t -> !isDeleted(t) && p.test(t)).collect(Collectors.toList());
    }

    private List<Map<String, Object>> comments(long tid) {
        return mComments.stream().filter(c -> num(c.get("TwitterID")) == tid).collect(Collectors.toList());
    }

    private List<Map<String, Object>> runs(String only) {
        return mRuns.stream().filter(x -> only.equals(x.get("OnlyID"))).collect(Collectors.toList());
    }

    private long livingOn(Set<String> only, String d) {
        return distinct(mRuns.stream().filter(x -> only.contains(x.get("OnlyID")) && d.equals(x.get("Day")))
                .collect(Collectors.toList()));
    }

    private static long distinct(List<Map<String, Object>> runs) {
        return runs.stream().map(x -> x.get("UserID")).distinct().count();
    }

    /** Finished downloads (DataType 1) of an author's games (author -1: any) or of one game (game -1: any). */
    private int downsOn(long author, long game, String d) {
        return (int) mDowns.stream().filter(x -> num(x.get("DataType")) == 1 && "game".equals(x.get("Kind"))
                && (author < 0 || num(x.get("AuthorID")) == author) && (game < 0 || num(x.get("GameID")) == game)
                && (d == null || d.equals(x.get("Day")))).count();
    }

    /** Followees (true) or followers (false) of a user. */
    private List<Long> related(long uid, boolean followees) {
        List<Long> out = new ArrayList<>();
        for (String f : mFollows) {
            String[] p = f.split("/");
            if (parse(p[followees ? 0 : 1]) == uid) {
                out.add(parse(p[followees ? 1 : 0]));
            }
        }
        return out;
    }

    private Set<Long> followedTopics(long uid) {
        return mTopicFollows.stream().filter(f -> f.startsWith(uid + "/"))
                .map(f -> parse(f.substring(f.indexOf('/') + 1))).collect(Collectors.toCollection(LinkedHashSet::new));
    }

    private boolean follows(long a, long b) {
        return mFollows.contains(a + "/" + b);
    }

    private int likesOf(long tid, long rid) {
        return (int) mLikes.stream().filter(k -> k.endsWith("/" + tid + "/" + rid)).count();
    }

    private int liked(long v, long tid, long rid) {
        return mLikes.contains(v + "/" + tid + "/" + rid) ? 1 : 0;
    }

    private Map<String, Object> byTel(String tel) {
        return mUsers.values().stream().filter(u -> tel != null && tel.equals(u.get("UserName"))).findFirst().orElse(null);
    }

    private static long author(Map<String, Object> t) {
        return num(t.get("UserID"));
    }

    private static boolean isDeleted(Map<String, Object> t) {
        return num(t.get("TwitterIsDelete")) == 1;
    }

    /** "#topic#body" -> body. */
    private static String body(String s) {
        return s.startsWith("#") && s.indexOf('#', 1) > 0 ? s.substring(s.indexOf('#', 1) + 1) : s;
    }

    // ---------------------------------------------------------------- JSON and paging

    /** One page of a list; CurrentPage echoes the page asked for (1-based), PageSize 10 when missing. */
    private static <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> f) {
        int size = r.i("PageSize", 10) <= 0 ? 10 : r.i("PageSize", 10), cur = Math.max(1, r.i("CurrentPage", 1));
        int n = all.size(), pages = (n + size - 1) / size;
        List<Object> rows = new ArrayList<>();
        for (int k = (cur - 1) * size; k < Math.min(n, cur * size); k++) {
            rows.add(f.apply(all.get(k)));
        }
        return m("rdata", rows, "pages", m("PageCount", pages, "PageSize", size, "DataCount", n, "CurrentPage", cur,
                "IsLastPage", cur >= pages ? 1 : 0));
    }

    static Map<String, Object> ok(Object data) {
        return m("R", 0, "Code", 1, "Msg", "成功", "Data", data, "Sign", "", "msgtype", 0);
    }

    static Map<String, Object> fail(String msg) {
        return m("R", 0, "Code", 0, "Msg", msg, "Data", null, "Sign", "", "msgtype", 0);
    }

    /** JSON text of a value; each plain value's key is also sent in the form Jackson 1 gives a setter (UserID -> userID). */
    static String toJson(Object o) {
        try {
            return JSON.writeValueAsString(both(o));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object both(Object o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                String k = String.valueOf(e.getKey());
                Object v = both(e.getValue());
                out.put(k, v);
                int i = 0;
                while (i < k.length() && Character.isUpperCase(k.charAt(i))) {
                    i++;
                }
                if (!(v instanceof Map || v instanceof List)) {
                    out.putIfAbsent(k.substring(0, i).toLowerCase() + k.substring(i), v);
                }
            }
            return out;
        }
        if (o instanceof List) {
            return ((List<?>) o).stream().map(Backend::both).collect(Collectors.toList());
        }
        return o;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> o = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return o instanceof Map ? (Map<String, Object>) o : new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object o) {
        return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<>();
    }

    private List<Map<String, Object>> list(String seedKey) {
        return list(mSeed.get(seedKey));
    }

    private static List<Map<String, Object>> copy(List<Map<String, Object>> l) {
        return l.stream().map(x -> (Map<String, Object>) new LinkedHashMap<>(x)).collect(Collectors.toList());
    }

    /** Keys matched without regard to case (the app's serializer for Data is unknown). */
    private static Map<String, Object> ci(Map<String, ?> m) {
        Map<String, Object> o = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        o.putAll(m);
        return o;
    }

    static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : o == null ? 0 : parse(String.valueOf(o));
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** The request's fields (query and form), matched without regard to case. */
    static final class Req {
        final Map<String, String> p;

        Req(Map<String, String> params) {
            p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            p.putAll(params);
        }

        String s(String k) {
            String v = p.get(k);
            return v == null || v.equals("null") ? null : v;
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null ? def : v;
        }

        long l(String k, long def) {
            String v = s(k);
            return v == null || !v.trim().matches("-?\\d+") ? def : Long.parseLong(v.trim());
        }

        int i(String k, int def) {
            return (int) l(k, def);
        }

        /** The viewer: UserID (or UserId), -1 for a visitor. */
        long uid() {
            return l("UserID", -1);
        }

        /** A JSON field, lenient: single quotes, and a value that itself starts with "Data=". */
        Object json(String k) {
            String v = s(k);
            if (v == null) {
                return null;
            }
            try {
                return JSON.readValue(v.replaceFirst("^\\s*Data=", ""), Object.class);
            } catch (IOException e) {
                return null;
            }
        }
    }
}
