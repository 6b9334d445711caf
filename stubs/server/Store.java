/*
 * Stands in for the app server's data (part of the server replacement, see AppServer): the
 * accounts (and whether a nickname is taken), the text-message codes it "sends", the login
 * sessions, the interest points and files, kept in memory, with the calls that read and change
 * them; and the registry of every area's calls.
 *
 * How the server replacement is organised (add new calls the same way):
 * - Store keeps the accounts and sessions, which every area shares. Each further area of calls is
 *   one class beside it (Profile, Friends, Messages, AppConfig, Outings, Teams, Leaders,
 *   Insurance, Tracks, TrackFeedback, TrackMarks, Forum, Albums, Positions, Dynamics, UsedFiles, GreenPea, Wallet, Orders,
 *   RunForLove, ActivitySign, Space, Matches, DailySign, Steps, SportRecords, ShareBackgrounds, OfflineMaps, Mailbox,
 *   Gifts, Inventory, Safety, Feedback, Devices, Goods, Buddies,
 *   Appraisals, ...) that holds that area's state
 *   and answers its calls: a constructor taking the Store (and the MessageSocket when the area uses
 *   the long connection) and addRoutes(Map), which puts each path it answers, named as the
 *   router sees it (see ../shared/server-calls/calls.tsv). Store.addRoutes creates each area once,
 *   keeps it in a field (so another area can ask it, as Profile asks Friends for relations and
 *   counts) and registers its routes. A count another area keeps (tracks, outings, dynamics) is
 *   added to Profile.userInfoExt by asking that area.
 * - Who is signed in: caller(p) is the user id when the request's userId and authCode name a live
 *   session, else -1; a call that needs a signed-in user answers notSignedIn() otherwise. user(id)
 *   is an account's record (UserInfo's fields), simpleUser(id) its SimpleUserInfo fields.
 * - Replies: AppServer.ok() (errCode 0, errMsg "") with the fields the reply class reads put in,
 *   or AppServer.fail(code, message) for what the app's own server refuses (not signed in, a
 *   missing or wrong field, something taken). A list is paged with page(list, p).
 * - Reply only with fields the reply class declares where it is read strictly: HttpApi.kt's
 *   jsonParser fails on one undeclared field and the callback gets null; jsonParser2 (the whole
 *   replies LeaderProxy, OutingApi, FavoriteProxy read) and the Java side (JsonUtil, fastjson)
 *   skip fields they do not know. postPageTyped, UserAPI.postForType and the other typed reads
 *   mended since the first commit take their value (a list, a number, an object) from the
 *   reply's "data" field.
 * - The long connection (MessageSocket): an area answers a request command with
 *   socket.on("F11", handler) in its constructor (the handler reads the packet's fields and returns
 *   packet.reply(code, message, fields)) and tells a user something with socket.push(userId,
 *   letter, number, fields), which waits while the user is offline; MessageSocket.Out writes the
 *   fields (little-endian numbers, short-length UTF-8 strings), MessageSocket.simpleUser a user.
 * - State, not canned data: what one call writes the next reads; an empty store answers empty
 *   lists and zero counts.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

public class Store {

    static final int ERR_BAD_REQUEST = 1;
    static final int ERR_WRONG_LOGIN = 2;
    static final int ERR_EXISTS = 3;
    // PhoneVerificationView reads 6 as a wrong text-message code
    static final int ERR_WRONG_CODE = 6;
    static final int ERR_NOT_LOGGED_IN = 5;

    private final Map<Long, JSONObject> users = new LinkedHashMap<>();
    private final Map<Long, String> passwords = new LinkedHashMap<>();
    private final Map<Long, String> sessions = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<Long, JSONObject> points = new LinkedHashMap<>();
    private final Map<Long, byte[]> files = new LinkedHashMap<>();
    private final Map<Long, Long> fileOwners = new LinkedHashMap<>();
    /** The areas of calls beside the accounts (see the top of this file). */
    Profile profile;
    Friends friends;
    Messages messages;
    Outings outings;
    Teams teams;
    Leaders leaders;
    Tracks tracks;
    Forum forum;
    RunForLove runForLove;
    ActivitySign activitySign;
    Matches matches;
    DailySign dailySign;
    Positions positions;
    TrackFeedback trackFeedback;
    Dynamics dynamics;
    GreenPea greenPea;
    Space space;
    ShareBackgrounds shareBackgrounds;
    OfflineMaps offlineMaps;
    Mailbox mailbox;
    Regions regions;
    Scenic scenic;
    Lines lines;
    Prefecture prefecture;
    Search search;
    AppConfig appConfig;
    Wallet wallet;
    Orders orders;
    Gifts gifts;
    Inventory inventory;
    Devices devices;
    Goods goods;
    /** The address this server answers at, for the links its replies carry (f/d for a file). */
    String baseUrl;
    private final Random random = new Random();
    private long nextUserId = 10001;
    private long nextPointId = 1;
    private long nextFileId = 1;

    void addRoutes(Map<String, Function<AppServer.Params, Object>> r, MessageSocket socket) {
        r.put("sendValidateCode", this::sendValidateCode);
        // the code screens' request (no business check) and the phone-binding one send a code alike
        r.put("sendValidateCodeNoBusi", this::sendValidateCode);
        r.put("sendValidateCodeBindPhone", this::sendValidateCode);
        // an emergency contact's phone is proved the same way
        r.put("sendValidateCodeSimple", this::sendValidateCode);
        r.put("checkValidateCodeSimple", this::checkValidateCodeSimple);
        r.put("unbindAccount", this::unbindAccount);
        r.put("bindMobile", this::bindMobile);
        // U11 type 3: the account that held a phone or third-party account the sender bound now is told (U13)
        socket.on("U11", (request, userId) -> {
            byte type = request.in.get();
            long old = request.in.getLong();
            if (type == 3 && old != userId && user(old) != null) {
                socket.push(old, 'U', 13, new MessageSocket.Out().putByte(type).bytes());
            }
            return request.reply(0, "");
        });
        r.put("bindEmail", this::bindEmail);
        r.put("checkPassword", this::checkPassword);
        r.put("cancelAccount", this::cancelAccount);
        r.put("revertCancelAccount", this::revertCancelAccount);
        r.put("checkValidateCode", this::checkValidateCode);
        r.put("reg", this::register);
        r.put("auth", this::auth);
        r.put("phoneLogin", this::phoneLogin);
        r.put("logout", this::logout);
        r.put("checkNickname", this::checkNickname);
        r.put("editpasswd", this::editPassword);
        r.put("modifyUsername", this::modifyUsername);
        r.put("checkThirdpartyAccount", this::checkAccount);
        r.put("searchUser", this::searchUsers);
        r.put("upipoint", this::uploadPoint);
        r.put("myipoint", this::myPoints);
        r.put("ipointdetail", this::pointDetail);
        r.put("delipoint", this::deletePoints);
        r.put("f/u", this::uploadFile);
        r.put("f/d", this::downloadFile);
        friends = new Friends(this, socket);
        friends.addRoutes(r);
        profile = new Profile(this, friends);
        profile.addRoutes(r);
        messages = new Messages(this, socket, friends);
        messages.addRoutes(r);
        appConfig = new AppConfig(this);
        appConfig.addRoutes(r);
        outings = new Outings(this, socket);
        outings.addRoutes(r);
        teams = new Teams(this, socket);
        teams.addRoutes(r);
        leaders = new Leaders(this, outings);
        leaders.addRoutes(r);
        new Insurance(this, outings).addRoutes(r);
        tracks = new Tracks(this);
        tracks.addRoutes(r);
        forum = new Forum(this);
        forum.addRoutes(r);
        trackFeedback = new TrackFeedback(this, socket, tracks);
        trackFeedback.addRoutes(r);
        new TrackMarks(this, tracks).addRoutes(r);
        new Albums(this, tracks, socket).addRoutes(r);
        positions = new Positions(this);
        positions.addRoutes(r);
        dynamics = new Dynamics(this, socket, friends, positions, trackFeedback);
        dynamics.addRoutes(r);
        new UsedFiles(this).addRoutes(r);
        greenPea = new GreenPea(this);
        greenPea.addRoutes(r);
        wallet = new Wallet(this, greenPea);
        wallet.addRoutes(r);
        orders = new Orders(this, outings, socket);
        orders.addRoutes(r);
        runForLove = new RunForLove();
        runForLove.addRoutes(r);
        activitySign = new ActivitySign(this);
        activitySign.addRoutes(r);
        space = new Space(this, tracks, greenPea);
        space.addRoutes(r);
        new Steps(this).addRoutes(r);
        new SportRecords(this, tracks).addRoutes(r);
        shareBackgrounds = new ShareBackgrounds(this);
        shareBackgrounds.addRoutes(r);
        offlineMaps = new OfflineMaps(this);
        offlineMaps.addRoutes(r);
        mailbox = new Mailbox(this, outings);
        mailbox.addRoutes(r);
        matches = new Matches(this, socket);
        matches.addRoutes(r);
        dailySign = new DailySign(this, greenPea);
        dailySign.addRoutes(r);
        regions = new Regions(this);
        regions.addRoutes(r);
        scenic = new Scenic(this);
        scenic.addRoutes(r);
        lines = new Lines(this);
        lines.addRoutes(r);
        prefecture = new Prefecture(this, dynamics);
        prefecture.addRoutes(r);
        search = new Search(this);
        search.addRoutes(r);
        gifts = new Gifts(this);
        gifts.addRoutes(r);
        inventory = new Inventory(this);
        inventory.addRoutes(r);
        new Safety(this).addRoutes(r);
        new Feedback(this).addRoutes(r);
        devices = new Devices(this);
        devices.addRoutes(r);
        goods = new Goods(this);
        goods.addRoutes(r);
        new Buddies(this).addRoutes(r);
        new Appraisals(this, outings, leaders).addRoutes(r);
    }

    /** A region file the platform publishes (the JSON list of countries RegionUtil loads); its file id, which area/file now names. */
    public long addRegionFile(String regions) {
        return this.regions.add(regions);
    }

    /** A scenic spot the platform publishes (LineAttractionsInfo's fields as JSON, with its cityId, lat, lon, sorts); its id. */
    public long addScenicSpot(String spot) {
        return scenic.add(JSON.parseObject(spot));
    }

    /** The spot types of the platform's dictionary (a JSON list of LineExtInfo: id, name, icon). */
    public void setSpotDictionary(String types) {
        scenic.setDictionary(JSON.parseArray(types));
    }

    /** The platform's route dictionary (LineExtInfoRsp as JSON: title, typeList, difficultyList, riskList, durationList). */
    public void setLineDictionary(String dictionary) {
        lines.setDictionary(JSON.parseObject(dictionary));
    }

    /** A topic of lines the platform sets up (RouteAlbumItemDto: a name and a cover file); its id. */
    public long addLineTopic(String name, long coverId) {
        return lines.addTopic(name, coverId);
    }

    /** The reviewers' answer to the latest waiting version of line routeId: approved (the line is public), or turned down with message. */
    public void reviewLine(long routeId, boolean approved, String message) {
        lines.review(routeId, approved, message);
    }

    /**
     * The home page the back office sets up for area dataId of dataType (ProSpecialIndex's own
     * fields as JSON: name, longitude, latitude, cover, customPhone, sorts, newsCategorys, ...).
     */
    public void addPrefecture(long dataId, int dataType, String home) {
        prefecture.add(dataId, dataType, JSON.parseObject(home));
    }

    /** An event the back office lists on home page dataId of dataType (EventInfo's fields as JSON). */
    public void addPrefectureEvent(long dataId, int dataType, String event) {
        prefecture.addEvent(dataId, dataType, JSON.parseObject(event));
    }

    /** The ticket address the back office sets for city cityId. */
    public void setTicketsUrl(long cityId, String url) {
        prefecture.setTicketsUrl(cityId, url);
    }

    /** A hot search key the back office sets for search type (0 the location search, the global search's tabs); its id. */
    public long addHotKey(int type, String keyword) {
        return search.addHotKey(type, keyword);
    }

    /** A recommended search word the back office sets (AppRecommendWordsInfo's fields as JSON: words, linkType, startTime, endTime, ...). */
    public void addRecommendWord(String word) {
        search.addWord(JSON.parseObject(word));
    }

    /** A match its organisers publish (MatchInfo's event fields as JSON); its eventId. */
    public String addMatch(String event) {
        return matches.add(JSON.parseObject(event));
    }

    /**
     * An entry of account userId to a match, as the sign-up web page makes it: its group, entry
     * type (1 participant, 2 worker) and number; the entry's id.
     */
    public String joinMatch(long userId, String eventId, String groupId, String groupName, int entryType, String serialNum) {
        return matches.join(userId, eventId, groupId, groupName, entryType, serialNum);
    }

    /**
     * The sign-in points the organisers set for group groupId of a match (a JSON list of
     * SignInPointInfo's fields: name, latitude, longitude, startDate, endDate, startTime, endTime, ...), in order; their ids.
     */
    public List<String> addMatchPoints(String eventId, String groupId, String points) {
        return matches.addPoints(eventId, groupId, JSON.parseArray(points));
    }

    /** A team formed on the sign-up page by the entries joinIds (the first is its leader's): its name and number; its id. */
    public String addMatchTeam(String name, String applyCode, String... joinIds) {
        return matches.addTeam(name, applyCode, joinIds);
    }

    /** The organisers' change to a match (MatchInfo's event fields, JSON); its entrants are told. */
    public void editMatch(String eventId, String fields) {
        matches.edit(eventId, JSON.parseObject(fields));
    }

    /**
     * A track the organisers set for groups of a match (MatchTrackInfo's fields: trackId of a track
     * uploaded to the server, trackName, startPosName, endPosName, totalMileage, groupIds).
     */
    public void addMatchTrack(String eventId, String track) {
        matches.addTrack(eventId, JSON.parseObject(track));
    }

    /**
     * The result the organisers' timing gives an entry (joinId) or a team (teamId): EventArchiDetail's
     * status (1 finished), miles, completedNum, netResult, shotResult, certificatePic, medalPic,
     * recordTime and options (the records counted, OptionsBean's fields).
     */
    public void addMatchResult(String joinOrTeamId, String result) {
        matches.addResult(joinOrTeamId, JSON.parseObject(result));
    }

    /** A match put in the public match list with its sign-up (EventInfo's regBeginTime, regEndTime, regFee, address, url, picId, earlyBirdFlag). */
    public void listMatch(String eventId, String listing) {
        matches.list(eventId, JSON.parseObject(listing));
    }

    /**
     * Supplies the workers of a match hand out to the entrants of one group (suppliesName,
     * disclaimer text, isSign 1 when the receiver signs for them); its id.
     */
    public String addMatchSupplies(String eventId, String groupId, String supplies) {
        return matches.addSupplies(eventId, groupId, JSON.parseObject(supplies));
    }

    /** The green peas the platform gives for each day of a week of daily sign-ins in a row (seven amounts). */
    public void setDailySignInAwards(int... amounts) {
        dailySign.setAwards(amounts);
    }

    /**
     * An activity its organisers register (ActivityInfo's fields as JSON, its sign-in points with
     * their hisPointId among them) with the accounts taking part.
     */
    public void addActivity(String activity, long... userIds) {
        Set<Long> users = new java.util.LinkedHashSet<>();
        for (long id : userIds) {
            users.add(id);
        }
        activitySign.add(JSON.parseObject(activity), users);
    }

    /** A runner of the charity run as its organisers register one: run card, identity number, name. */
    public void addRunner(String cardId, String personId, String name) {
        runForLove.add(cardId, personId, name);
    }

    /**
     * An article published on the forum by its editors (no app screen writes one) by account
     * authorId: its title, articleType and categoryId (the forum's news list asks for 1 and 4)
     * and its text; its id.
     */
    public long addArticle(long authorId, String title, int articleType, int categoryId, String text) {
        return forum.add(authorId, title, articleType, categoryId, text);
    }

    /**
     * A track backed up by account userId as its upload would leave it (the zipped KML through
     * f/upfileSync, then uptrackNew with baseInfo, TrackBaseInfo's fields as JSON); its id.
     */
    public long uploadTrack(long userId, byte[] kmlZip, String baseInfo) {
        return tracks.uploadTrack(userId, kmlZip, JSON.parseObject(baseInfo));
    }

    /**
     * A sport record of account userId (SportRecordNew's fields as JSON) with its zipped KML, as
     * an older client's upload leaves it; its id.
     */
    public long uploadSportRecord(long userId, byte[] kmlZip, String record) {
        return tracks.uploadRecord(userId, kmlZip, JSON.parseObject(record));
    }

    /**
     * A background the platform offers for the sport share pictures of shareType (1 a day's
     * sport, 2 the running total, 3 a best record), with the running total's reference object
     * (SportBackgroundReference's name, attribute, value as JSON) or null; its rule id.
     */
    public long addShareBackground(int shareType, byte[] picture, String reference) {
        return shareBackgrounds.addBackground(shareType, putFile(0, picture), reference);
    }

    /** A text watermark the platform offers for the sport share pictures; its rule id. */
    public long addShareWatermark(String text) {
        return shareBackgrounds.addWatermark(text);
    }

    /**
     * A heat map offline area pack the platform offers (MapOfflineAreaPack's fields as JSON, with
     * the regionId and parentRegionId it covers) and its file; its id.
     */
    public long addOfflineAreaPack(String pack, byte[] file) {
        return offlineMaps.addPack(JSON.parseObject(pack), putFile(0, file));
    }

    /** A version of the track road network the platform publishes, with its XML. */
    public void addRoadNet(long version, byte[] xml) {
        offlineMaps.addRoadNet(version, putFile(0, xml));
    }

    /**
     * A data space task (expansion false: ExpansionSpaceConfigInfo's capacity in bytes, name,
     * type, claimName as JSON) or a paid expansion (true: capacity, price in fen, supportGreen,
     * name) the platform offers; its id.
     */
    public long addSpaceOffer(String offer, boolean expansion) {
        return space.addOffer(JSON.parseObject(offer), expansion);
    }

    /** The mails the server sent to an address, oldest first. */
    public List<String> mailsTo(String address) {
        return mailbox.mailsTo(address);
    }

    /**
     * A location picture of account userId as another client's upload leaves it (f/upfileSync
     * keeps the picture, position/addPositionFile the place: PositionFileBase's fields as JSON,
     * its file's fileId set here, with the areaId of the place); its id.
     */
    public long addPositionFile(long userId, byte[] picture, String base) {
        com.alibaba.fastjson.JSONObject b = JSON.parseObject(base);
        b.getJSONObject("file").put("fileId", putFile(userId, picture));
        return positions.add(userId, b);
    }

    /** A file of account userId as another client's upload (f/upfileSync) leaves it; its id. */
    public long uploadFile(long userId, byte[] data) {
        return putFile(userId, data);
    }

    /**
     * A topic the platform describes (TagSubject's fields as JSON: title, content, picId, url,
     * artNum, artUrl, linkText); an existing topic of that title keeps its id; its id.
     */
    public long addTagSubject(String subject) {
        return dynamics.addSubject(JSON.parseObject(subject));
    }

    /** A piece of music the platform offers for videos (its name, file and length in seconds); its id. */
    public long addMusic(String name, byte[] file, long duration) {
        return dynamics.addMusic(putFile(0, file), name, duration);
    }

    /** The plates the platform files articles of a travel type under (a JSON list of TravelPlate's fields with their childPlates). */
    public void addPlates(long travelType, String plates) {
        forum.addPlates(travelType, JSON.parseArray(plates));
    }

    /** A green pea task the platform sets (GreenPeaTask's fields as JSON: type, title, text, amount, state); its id. */
    public long addGreenPeaTask(String task) {
        return greenPea.add(JSON.parseObject(task));
    }

    /**
     * A business outing (sourceType 2 platform, 3 club, 4 leader; OutingDetailInfo's fields as
     * JSON) published by the platform's back office, which the app cannot do; its id.
     */
    public long publishOuting(String outing) {
        return outings.publish(JSON.parseObject(outing));
    }

    /**
     * A card issuer the platform knows by the first digits of its card numbers (the BIN prefix):
     * CardInfo's bankName, cardType, province, city and logo as JSON.
     */
    public void addCardIssuer(String prefix, String issuer) {
        wallet.addIssuer(prefix, JSON.parseObject(issuer));
    }

    /**
     * Marks an unpaid order paid by payType (1 Alipay, 2 WeChat), as the payment service's notice
     * would; no app call pays one. False for an order not waiting for payment.
     */
    public boolean payOrder(long orderId, int payType) {
        return orders.pay(orderId, payType);
    }

    /** The organisers move a business outing's date to startTime, saying why (title, detail): its confirmed, paid orders need handling; how many. */
    public int moveOutingDate(long outingId, long outingDateId, long startTime, String title, String detail) {
        return orders.moveDate(outingId, outingDateId, startTime, title, detail);
    }

    /** A gift the platform gives away (GiveGoods' fields as JSON: name, type, fromType, useExplain, otherExplain, ...); its id. */
    public long addGift(String gift) {
        return gifts.add(JSON.parseObject(gift));
    }

    /** A category of the platform's equipment list template (ListingClassifyInfo's name and optionsList as JSON). */
    public void addListingTemplate(String category) {
        inventory.addTemplate(JSON.parseObject(category));
    }

    /** An interphone the brand authorised, by its Bluetooth address. */
    public void addAuthorisedInterPhone(String address) {
        devices.addInterPhone(address);
    }

    /**
     * A watch the platform offers to connect (DeviceInfo's id, name, nameEn, text, successText,
     * description, thridIcon and source, its watch type, as JSON), with its brand's authorisation
     * page and the privacy text shown once a user authorised it.
     */
    public void addWatch(String watch, String authorizePage, String privacyDesc) {
        devices.addWatch(JSON.parseObject(watch), authorizePage, privacyDesc);
    }

    /**
     * A user's authorisation of a watch's brand, as the brand's page tells the platform once the
     * user agreed there; no app call does. False for an unknown watch or one authorised already.
     */
    public boolean authorizeWatch(long userId, String source) {
        return devices.authorize(userId, source);
    }

    /** Goods the shop offers (ShopInfo's fields, prices in hundredths, and "sales", how many were sold, as JSON). */
    public void addGoods(String item) {
        goods.add(JSON.parseObject(item));
    }

    /** The shop's goods linked to a piece of content (its id and type); false when one is not in the shop. */
    public boolean linkGoods(int type, long dataId, long... itemIds) {
        return goods.link(type, dataId, itemIds);
    }

    /** A recording and navigation skin the platform offers (SkinInfo's fields as JSON). */
    public void addRecordSkin(String skin) {
        appConfig.addSkin(JSON.parseObject(skin));
    }

    /** The addresses of the web order pages (ConfigUrlRes' joinEventUrl, commArtUrl, insuranceOrderUrl, storeOrderUrl as JSON). */
    public void setConfigUrls(String urls) {
        appConfig.setConfigUrls(JSON.parseObject(urls));
    }

    /**
     * The newest configuration file of a type (2 the classroom's) the platform publishes: its name,
     * bytes (kept on the file server) and version; its file id.
     */
    public long addConfigFile(int type, String name, byte[] data, int version) {
        long fileId = putFile(0, data);
        JSONObject file = new JSONObject();
        file.put("fileid", fileId);
        file.put("fileName", name);
        file.put("fileType", 0);
        file.put("fileSize", data.length);
        file.put("version", version);
        appConfig.addConfigFile(type, file);
        return fileId;
    }

    /** A hot search word of the equipment search (HotSearchInfo's name, type, keyWord, url as JSON). */
    public void addHotSearch(String word) {
        appConfig.addHotSearch(JSON.parseObject(word));
    }

    /** A custom emoticon pack the platform offers in the chat (CustomEmoticonPackInfo's packName, typicalPicId, thumbPicId, elementCount, fileType as JSON) and its zip; its id. */
    public long addEmoticonPack(String pack, byte[] zip) {
        return appConfig.addEmoticonPack(JSON.parseObject(pack), putFile(0, zip), zip);
    }

    /** A notice the platform shows on the map tab (MapNotice's name, open_type, target_url, target_id, start_time, end_time, ... as JSON); its id. */
    public long addMapNotice(String notice) {
        return appConfig.addMapNotice(JSON.parseObject(notice));
    }

    /** A calendar picture of the day the platform publishes (CalendarFileBaseInfo's fields as JSON: text, time, file); its id. */
    public long addCalendarFile(String file) {
        return outings.addCalendarFile(JSON.parseObject(file));
    }

    /**
     * userId signed up to outing outingId outside the app (the organiser's offline list, an order
     * paid on the platform's web page): a member of it; the member's order number.
     */
    public long signUp(long outingId, long userId) {
        return outings.signUp(outingId, userId);
    }

    /** An account's record (UserInfo's fields), or null. */
    synchronized JSONObject user(long id) {
        return users.get(id);
    }

    /** The accounts, in the order they were made. */
    synchronized List<JSONObject> users() {
        return new ArrayList<>(users.values());
    }

    /** The fields of an account that SimpleUserInfo declares (search results, friends, chat senders). */
    synchronized JSONObject simpleUser(long id) {
        JSONObject u = users.get(id);
        JSONObject simple = new JSONObject();
        for (String key : new String[]{"userId", "userName", "nickName", "picId", "gender", "birthday", "signature"}) {
            simple.put(key, u.get(key));
        }
        return simple;
    }

    /** The reply to a call that needs a signed-in user. */
    static JSONObject notSignedIn() {
        return AppServer.fail(ERR_NOT_LOGGED_IN, "not logged in");
    }

    /** One page of a list: PageSize items from page CurrPageIndex (from 1). */
    static <T> JSONArray page(List<T> all, AppServer.Params p) {
        return page(all, p.getLong("CurrPageIndex", 1), p.getLong("PageSize", 10));
    }

    /** One page of a list: size items from page index (from 1). */
    static <T> JSONArray page(List<T> all, long index, long size) {
        int pageSize = (int) Math.max(1, size);
        int from = (int) Math.max(0, (index - 1) * pageSize);
        return new JSONArray(new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + pageSize, all.size()))));
    }

    /** The interest points a user uploaded (their records). */
    synchronized List<JSONObject> pointsOf(long userId) {
        List<JSONObject> of = new ArrayList<>();
        for (JSONObject point : points.values()) {
            if (point.getLongValue("creater") == userId) {
                of.add(point);
            }
        }
        return of;
    }

    /** How many interest points the user has uploaded. */
    synchronized int pointCount(long userId) {
        return (int) points.values().stream().filter(x -> x.getLongValue("creater") == userId).count();
    }

    /** Whether the account has a password of its own (an account made by phone login has none). */
    synchronized boolean hasPassword(long userId) {
        return passwords.containsKey(userId);
    }

    /** The authCode of a user's live session (the long connection's session id), or null. */
    synchronized String sessionOf(long userId) {
        return sessions.get(userId);
    }

    /** The user whose live session has this authCode, or -1. */
    synchronized long userOfSession(String authCode) {
        for (Map.Entry<Long, String> e : sessions.entrySet()) {
            if (e.getValue().equals(authCode)) {
                return e.getKey();
            }
        }
        return -1;
    }

    /** The last code "sent" by text message to a phone number (what the user would read). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    private synchronized JSONObject sendValidateCode(AppServer.Params p) {
        String phone = p.get("mobileNumber");
        if (phone == null || phone.isEmpty()) {
            return AppServer.fail(ERR_BAD_REQUEST, "mobile number required");
        }
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        return AppServer.ok();
    }

    private boolean codeMatches(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    private synchronized JSONObject checkValidateCode(AppServer.Params p) {
        String phone = p.get("mobileNumber");
        if (!codeMatches(phone, p.get("validateCode"))) {
            return AppServer.fail(ERR_WRONG_CODE, "wrong validate code");
        }
        JSONObject reply = AppServer.ok();
        JSONObject user = userByName(phone);
        if ("1".equals(p.get("requestUserInfo")) && user != null) {
            reply.put("UserInfoHttp", user);
        }
        return reply;
    }

    /** checkValidateCodeSimple: whether "validateCode" is the code sent to "mobileNumber" (it is used up). */
    private synchronized JSONObject checkValidateCodeSimple(AppServer.Params p) {
        String phone = p.get("mobileNumber");
        if (!codeMatches(phone, p.get("validateCode"))) {
            return AppServer.fail(ERR_WRONG_CODE, "wrong validate code");
        }
        codes.remove(phone);
        return AppServer.ok();
    }

    /** unbindAccount: accountType 4 unbinds "account", the signed-in caller's phone; no other kind of account is kept. */
    private synchronized JSONObject unbindAccount(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return notSignedIn();
        }
        JSONObject u = users.get(id);
        if (!"4".equals(p.get("accountType")) || p.get("account") == null || !p.get("account").equals(u.getString("phone"))) {
            return AppServer.fail(ERR_BAD_REQUEST, "no such account bound");
        }
        u.put("phone", null);
        u.put("phoneVerification", 0);
        return AppServer.ok();
    }

    private JSONObject userByName(String name) {
        for (JSONObject u : users.values()) {
            if (name != null && (name.equals(u.getString("userName")) || name.equals(u.getString("phone")))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject newUser(String userName, String phone, String areaCode, String accountType) {
        JSONObject u = new JSONObject();
        long id = nextUserId++;
        u.put("userId", id);
        u.put("userName", userName);
        u.put("nickName", userName);
        u.put("phone", phone);
        u.put("areaCode", phone == null ? null : areaCode == null || areaCode.isEmpty() ? "86" : areaCode);
        // a phone an account is made with was proved by its text-message code
        u.put("phoneVerification", phone == null ? 0 : 2);
        u.put("accountType", accountType == null ? 0 : Integer.parseInt(accountType));
        for (String key : new String[]{"gender", "picId", "birthday", "addressId", "height", "weight", "level"}) {
            u.put(key, 0);
        }
        u.put("signature", "");
        // friends need the user's consent (the privacy setting's isCheck 1) until it is set to 0
        u.put("isCheck", 1);
        u.put("createTime", System.currentTimeMillis());
        users.put(id, u);
        return u;
    }

    /** reg: a new account; the name must be free, and a phone given needs its code. */
    private synchronized JSONObject register(AppServer.Params p) {
        String name = p.get("userName");
        String phone = p.get("phone");
        if (name == null || name.isEmpty() || p.get("passWord") == null) {
            return AppServer.fail(ERR_BAD_REQUEST, "user name and password required");
        }
        if (userByName(name) != null || (phone != null && userByName(phone) != null)) {
            return AppServer.fail(ERR_EXISTS, "account exists");
        }
        if (phone != null && !codeMatches(phone, p.get("validateCode"))) {
            return AppServer.fail(ERR_WRONG_CODE, "wrong validate code");
        }
        JSONObject u = newUser(name, phone, p.get("areaCode"), p.get("accountType"));
        passwords.put(u.getLongValue("userId"), p.get("passWord"));
        JSONObject reply = AppServer.ok();
        reply.put("userInfo", u);
        return reply;
    }

    private JSONObject session(JSONObject user) {
        String authCode = UUID.randomUUID().toString().replace("-", "");
        sessions.put(user.getLongValue("userId"), authCode);
        JSONObject reply = AppServer.ok();
        reply.put("userId", user.getLongValue("userId"));
        reply.put("authCode", authCode);
        reply.put("UserInfoHttp", user);
        return reply;
    }

    /** auth: user name (or phone) and password. */
    private synchronized JSONObject auth(AppServer.Params p) {
        JSONObject u = userByName(p.get("username"));
        if (u == null || !String.valueOf(p.get("password")).equals(passwords.get(u.getLongValue("userId")))) {
            return AppServer.fail(ERR_WRONG_LOGIN, "wrong user name or password");
        }
        if (u.getBooleanValue("cancelled")) {
            return AppServer.fail(ERR_WRONG_LOGIN, "account closed");
        }
        return session(u);
    }

    /** phoneLogin: phone and text-message code; a new phone gets an account. */
    private synchronized JSONObject phoneLogin(AppServer.Params p) {
        String phone = p.get("mobileNumber");
        if (!codeMatches(phone, p.get("validateCode"))) {
            return AppServer.fail(ERR_WRONG_CODE, "wrong validate code");
        }
        codes.remove(phone);
        JSONObject u = userByName(phone);
        return session(u != null ? u : newUser(phone, phone, p.get("areaCode"), "4"));
    }

    /** The caller's user id when userId/authCode name a live session, else -1. */
    synchronized long caller(AppServer.Params p) {
        return caller(p, "userId", "authCode");
    }

    /** The caller of a call whose own "userId" names another user (it replaces the common one): p_userId's session. */
    synchronized long commonCaller(AppServer.Params p) {
        return caller(p, "p_userId", "authCode");
    }

    private long caller(AppServer.Params p, String idName, String codeName) {
        long id = p.getLong(idName, -1);
        String code = sessions.get(id);
        return code != null && code.equals(p.get(codeName)) ? id : -1;
    }

    private synchronized JSONObject logout(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return AppServer.fail(ERR_NOT_LOGGED_IN, "not logged in");
        }
        sessions.remove(id);
        return AppServer.ok();
    }

    /**
     * editpasswd: a new password ("newPwd"). authType 3 resets the account of phone "authCode"
     * with its text-message code in "oldPwd" (the code is used up); otherwise the caller's
     * session and old password ("oldPwd") are needed.
     */
    private synchronized JSONObject editPassword(AppServer.Params p) {
        String newPwd = p.get("newPwd");
        if (newPwd == null || newPwd.isEmpty()) {
            return AppServer.fail(ERR_BAD_REQUEST, "new password required");
        }
        long id;
        if ("3".equals(p.get("authType"))) {
            String phone = p.get("authCode");
            JSONObject u = userByName(phone);
            if (!codeMatches(phone, p.get("oldPwd"))) {
                return AppServer.fail(ERR_WRONG_CODE, "wrong validate code");
            }
            if (u == null) {
                return AppServer.fail(ERR_WRONG_LOGIN, "no account with this phone");
            }
            codes.remove(phone);
            id = u.getLongValue("userId");
        } else {
            id = caller(p);
            if (id < 0) {
                return AppServer.fail(ERR_NOT_LOGGED_IN, "not logged in");
            }
            if (!String.valueOf(p.get("oldPwd")).equals(passwords.get(id))) {
                return AppServer.fail(ERR_WRONG_LOGIN, "wrong password");
            }
        }
        passwords.put(id, newPwd);
        return AppServer.ok();
    }

    /** modifyUsername: the caller's new user name ("username"), which no other account may have. */
    private synchronized JSONObject modifyUsername(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return AppServer.fail(ERR_NOT_LOGGED_IN, "not logged in");
        }
        String name = p.get("username");
        if (name == null || name.trim().isEmpty()) {
            return AppServer.fail(ERR_BAD_REQUEST, "user name required");
        }
        JSONObject other = userByName(name);
        if (other != null && other.getLongValue("userId") != id) {
            return AppServer.fail(ERR_EXISTS, "user name taken");
        }
        users.get(id).put("userName", name);
        return AppServer.ok();
    }

    /**
     * bindMobile: the signed-in caller's phone ("mobileNumber", with "areaCode"), proved by its
     * text-message code; a phone that another account holds moves to the caller.
     */
    private synchronized JSONObject bindMobile(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return notSignedIn();
        }
        String phone = p.get("mobileNumber");
        if (!codeMatches(phone, p.get("validateCode"))) {
            return AppServer.fail(ERR_WRONG_CODE, "wrong validate code");
        }
        codes.remove(phone);
        for (JSONObject u : users.values()) {
            if (phone.equals(u.getString("phone"))) {
                u.put("phone", null);
                u.put("phoneVerification", 0);
            }
        }
        JSONObject u = users.get(id);
        u.put("phone", phone);
        u.put("areaCode", p.get("areaCode") == null ? "86" : p.get("areaCode"));
        u.put("phoneVerification", 2);
        return AppServer.ok();
    }

    /** bindEmail: the signed-in caller's e-mail address, which no other account may hold. */
    private synchronized JSONObject bindEmail(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return notSignedIn();
        }
        String email = p.get("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return AppServer.fail(ERR_BAD_REQUEST, "e-mail address required");
        }
        for (JSONObject u : users.values()) {
            if (email.equalsIgnoreCase(u.getString("email")) && u.getLongValue("userId") != id) {
                return AppServer.fail(ERR_EXISTS, "e-mail address taken");
            }
        }
        users.get(id).put("email", email);
        users.get(id).put("mailVerification", 1);
        return AppServer.ok();
    }

    /** checkPassword: flag 1 when "password" is the signed-in caller's password, else 0. */
    private synchronized JSONObject checkPassword(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return notSignedIn();
        }
        JSONObject reply = AppServer.ok();
        reply.put("flag", String.valueOf(p.get("password")).equals(passwords.get(id)) ? "1" : "0");
        return reply;
    }

    /** cancelAccount: the signed-in caller's account is closed (its session ends) until revertCancelAccount. */
    private synchronized JSONObject cancelAccount(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return notSignedIn();
        }
        users.get(id).put("cancelled", true);
        sessions.remove(id);
        return AppServer.ok();
    }

    /** revertCancelAccount: reopens the closed account "userId". */
    private synchronized JSONObject revertCancelAccount(AppServer.Params p) {
        JSONObject u = users.get(p.getLong("userId", -1));
        if (u == null || !u.getBooleanValue("cancelled")) {
            return AppServer.fail(ERR_BAD_REQUEST, "no closed account");
        }
        u.remove("cancelled");
        return AppServer.ok();
    }

    /**
     * checkThirdpartyAccount: whether "account" (a phone for accountType 4) has an account here:
     * checkResult 1 with its id, type and (isDetail 1) nickname and point count, else 2 (the
     * phone-binding screen reads 2 as a free number; the other callers read anything but 1 so).
     * No third-party accounts are kept, so other types are never found.
     */
    private synchronized JSONObject checkAccount(AppServer.Params p) {
        String account = p.get("account");
        if (account == null || account.isEmpty()) {
            return AppServer.fail(ERR_BAD_REQUEST, "account required");
        }
        JSONObject u = "4".equals(p.get("accountType")) ? userByName(account) : null;
        JSONObject reply = AppServer.ok();
        reply.put("username", account);
        reply.put("checkResult", u == null ? 2 : 1);
        if (u != null) {
            long id = u.getLongValue("userId");
            reply.put("userId", id);
            reply.put("accountType", u.getIntValue("accountType"));
            if ("1".equals(p.get("isDetail"))) {
                reply.put("nickName", u.getString("nickName"));
                reply.put("ipointCount", points.values().stream().filter(x -> x.getLongValue("creater") == id).count());
            }
        }
        return reply;
    }

    /** checkNickname: isUsed 1 when another account already goes by "nickname", else 0. */
    private synchronized JSONObject checkNickname(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return AppServer.fail(ERR_NOT_LOGGED_IN, "not logged in");
        }
        String nickname = p.get("nickname");
        int used = 0;
        for (JSONObject u : users.values()) {
            if (u.getLongValue("userId") != id && u.getString("nickName").equals(nickname)) {
                used = 1;
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("isUsed", used);
        return reply;
    }

    /** searchUser: the accounts whose name or nickname holds "key", one page (CurrPageIndex from 1). */
    private synchronized JSONObject searchUsers(AppServer.Params p) {
        String key = p.get("key");
        if (key == null || key.trim().isEmpty()) {
            return AppServer.fail(ERR_BAD_REQUEST, "key required");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject u : users.values()) {
            if (u.getString("userName").contains(key) || u.getString("nickName").contains(key)) {
                found.add(u);
            }
        }
        int size = (int) Math.max(1, p.getLong("PageSize", 10));
        int from = (int) Math.max(0, (p.getLong("CurrPageIndex", 1) - 1) * size);
        JSONObject reply = AppServer.ok();
        reply.put("users", new JSONArray(new ArrayList<>(found.subList(Math.min(from, found.size()),
                Math.min(from + size, found.size())))));
        return reply;
    }

    /**
     * upipoint: stores the point in "json", owned by the caller: an edit of the caller's point
     * (its server "id") in place, else under a new id.
     */
    private synchronized JSONObject uploadPoint(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return AppServer.fail(ERR_NOT_LOGGED_IN, "not logged in");
        }
        JSONObject point = JSON.parseObject(p.get("json"));
        if (point == null) {
            return AppServer.fail(ERR_BAD_REQUEST, "interest point required");
        }
        JSONObject old = points.get(point.getLongValue("id"));
        if (old != null && old.getLongValue("creater") != id) {
            return AppServer.fail(ERR_BAD_REQUEST, "not your interest point");
        }
        long pointId = old != null ? point.getLongValue("id") : nextPointId++;
        point.put("id", pointId);
        point.put("creater", id);
        points.put(pointId, point);
        JSONObject reply = AppServer.ok();
        reply.put("id", pointId);
        return reply;
    }

    /** myipoint: the caller's points whose name holds "key", of "type" (InterestType; -1 all), one page (CurrPageIndex from 1). */
    private synchronized JSONObject myPoints(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return AppServer.fail(ERR_NOT_LOGGED_IN, "not logged in");
        }
        String key = p.get("key");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject point : points.values()) {
            if (point.getLongValue("creater") == id
                    && (key == null || key.isEmpty() || String.valueOf(point.getString("name")).contains(key))
                    && (p.getLong("type", -1) < 0 || point.getLongValue("type") == p.getLong("type", -1))) {
                mine.add(point);
            }
        }
        int size = (int) Math.max(1, p.getLong("PageSize", 10));
        int from = (int) Math.max(0, (p.getLong("CurrPageIndex", 1) - 1) * size);
        JSONObject reply = AppServer.ok();
        reply.put("ipoints", new JSONArray(new ArrayList<>(mine.subList(Math.min(from, mine.size()),
                Math.min(from + size, mine.size())))));
        return reply;
    }

    private synchronized JSONObject pointDetail(AppServer.Params p) {
        JSONArray found = new JSONArray();
        for (String id : p.all("ids")) {
            JSONObject point = points.get(Long.parseLong(id.trim()));
            if (point != null) {
                found.add(point);
            }
        }
        JSONObject reply = AppServer.ok();
        reply.put("ipoints", found);
        return reply;
    }

    /** delipoint: removes the caller's own points among "ids". */
    private synchronized JSONObject deletePoints(AppServer.Params p) {
        long id = caller(p);
        if (id < 0) {
            return AppServer.fail(ERR_NOT_LOGGED_IN, "not logged in");
        }
        for (String pointId : p.all("ids")) {
            JSONObject point = points.get(Long.parseLong(pointId.trim()));
            if (point != null && point.getLongValue("creater") == id) {
                points.remove(point.getLongValue("id"));
            }
        }
        return AppServer.ok();
    }

    /**
     * f/u: keeps the "Filedata" part of a logged-in user (userId and sessionId, the auth code);
     * the reply is the new file id as plain text, or -1 for a caller not logged in.
     */
    private synchronized Object uploadFile(AppServer.Params p) {
        long id = caller(p, "userId", "sessionId");
        if (id < 0) {
            return "-1";
        }
        byte[] data = p.bytes("Filedata");
        if (data == null) {
            return "0";
        }
        return String.valueOf(putFile(id, data));
    }

    /** Keeps a file of a user; its id. */
    synchronized long putFile(long owner, byte[] data) {
        long fileId = nextFileId++;
        files.put(fileId, data);
        fileOwners.put(fileId, owner);
        return fileId;
    }

    /** A file's bytes, or null. */
    synchronized byte[] file(long fileId) {
        return files.get(fileId);
    }

    /** The bytes of all the files a user uploaded. */
    synchronized long fileBytes(long owner) {
        long bytes = 0;
        for (Map.Entry<Long, Long> e : fileOwners.entrySet()) {
            if (e.getValue() == owner) {
                bytes += files.get(e.getKey()).length;
            }
        }
        return bytes;
    }

    /** The user who uploaded a file, or -1. */
    synchronized long fileOwner(long fileId) {
        return fileOwners.getOrDefault(fileId, -1L);
    }

    /** f/d: the bytes of file "fileid" from offset "begin" on; an unknown file is a 404. */
    private synchronized Object downloadFile(AppServer.Params p) {
        byte[] data = files.get(p.getLong("fileid", -1));
        if (data == null) {
            return null;
        }
        int begin = (int) Math.min(data.length, Math.max(0, p.getLong("begin", 0)));
        return java.util.Arrays.copyOfRange(data, begin, data.length);
    }
}
