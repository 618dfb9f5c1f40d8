/*
 * Stands for the backend's behaviour behind each route of the stand-in server (see StubServer):
 * the generic store operations (add, update, set, delete, page, list, get) and the few rules the
 * screens show (login and SMS codes, cart, order batch, balance pay, withdrawal, refund, transfer, uploads, a task taken).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Ops {

    private Ops() {
    }

    static JsonElement run(StubServer s, StubServer.Call c) {
        String op = c.arg(1), kind = c.arg(2);
        // the request fields this path sends for a record field of another name (Routes.FIELDS)
        for (String f : Routes.FIELDS.getOrDefault(c.arg(0), new String[0])) {
            String[] kv = f.split("=");
            if (kv.length == 2 && c.body.has(kv[0])) c.body.add(kv[1], c.body.remove(kv[0]));
            // "status*0": that value of the field asks for records of every value
            String[] any = f.split("\\*");
            if (any.length == 2 && any[1].equals(StubServer.str(c.body.get(any[0])))) c.body.remove(any[0]);
        }
        cents(c.body);
        if (op.startsWith("!")) {
            // the same operation, answered with a plain true (callers that read a Boolean)
            c.route = c.route.clone();
            c.route[1] = op.substring(1);
            run(s, c);
            return new JsonPrimitive(true);
        }
        if (op.startsWith("-")) {
            // An order paid from a member card: the same operation, then the card the order names (auroraCode) pays
            // from its balance (accountPrice, balance) what the order's total (orderPrice) rose by; a deleted order's total comes back.
            c.route = c.route.clone();
            c.route[1] = op.substring(1);
            JsonObject old = op.equals("-add") ? null : copy(keyed(s, c, kind, c.arg(3)).get(0));
            double before = old == null ? 0 : StubServer.num(old.get("orderPrice"));
            JsonObject done = run(s, c).getAsJsonObject(), order = op.equals("-del") ? old : done;
            double after = op.equals("-del") ? 0 : StubServer.num(order.get("orderPrice"));
            JsonObject card = s.find("memberCard", "auroraCode", String.valueOf(StubServer.str(order.get("auroraCode"))));
            if (card != null) for (String f : new String[]{"accountPrice", "balance"}) card.addProperty(f, money(StubServer.num(card.get(f)) - after + before));
            return order;
        }
        switch (op) {
            case "ok":
                return value(new JsonObject());
            case "add":
                return value(copy(oneDefault(s, c, kind, assign(s, c, own(c, s.insert(kind, c.body)), 3))));
            case "upd":
            case "set": {
                List<JsonObject> hit = keyed(s, c, kind, c.arg(3));
                for (JsonObject r : hit) {
                    if (op.equals("upd")) merge(r, c.body, c.arg(3));
                    oneDefault(s, c, kind, assign(s, c, r, 4));
                }
                return value(copy(hit.get(0)));
            }
            case "save": {
                if (!deep(c.body, c.arg(3)).isEmpty()) {
                    List<JsonObject> hit = keyed(s, c, kind, c.arg(3));
                    merge(hit.get(0), c.body, c.arg(3));
                    return value(copy(hit.get(0)));
                }
                return value(copy(own(c, s.insert(kind, c.body))));
            }
            case "has": {
                JsonObject m = c.member(), answer = new JsonObject();
                answer.addProperty("value", m != null && m.has(kind));
                return answer;
            }
            case "field": {
                JsonObject filter = c.body.deepCopy();
                for (String k : new String[]{"passWord", "password", "pwd"}) filter.remove(k);
                List<JsonObject> hit = select(s, c, kind, filter);
                hit.retainAll(mine(s, c, kind));
                if (hit.isEmpty()) throw fail("记录不存在");
                JsonObject w = hit.get(0), answer = new JsonObject();
                String pwd = firstValue(c.body, "passWord", "password", "pwd");
                if (w.has("passWord") && pwd != null && !StubServer.samePassword(StubServer.str(w.get("passWord")), pwd)) throw fail("密码错误");
                // the wallet's export names what it asks for (privateKey, keystore, mnemonic)
                String type = firstValue(c.body, "type");
                answer.add("value", w.get(type != null && w.has(type) ? type : c.arg(3)));
                return answer;
            }
            case "collect":
            case "uncollect": {
                // the caller's own favourites: its records of the goods (by source id) and shops (by id) named
                Set<String> v = values(c.body);
                for (JsonObject old : mine(s, c, kind)) if (v.contains(StubServer.str(old.get("sourceId")))) s.kind(kind).remove(old);
                if (op.equals("uncollect")) return value(new JsonObject());
                for (JsonElement e : s.kind("product")) {
                    JsonObject p = e.getAsJsonObject();
                    if (!v.contains(StubServer.str(p.get("productId"))) && !v.contains(StubServer.str(p.get("productSkuId"))) && !v.contains(StubServer.str(p.get("sourceId")))) continue;
                    JsonObject r = own(c, s.insert(kind, p));
                    r.addProperty("collectTime", StubServer.now());
                    r.addProperty("req", 1);
                    // the favourites list reads the goods' name and picture under these names
                    r.add("name", p.get("productName"));
                    r.add("image", p.get("thumbnailApp"));
                }
                // a shop (sourceType 2) is named by its id as productId
                for (JsonElement e : c.body.has("collectList") ? c.body.getAsJsonArray("collectList") : new JsonArray()) {
                    JsonObject item = e.getAsJsonObject(), shop = "2".equals(StubServer.str(item.get("sourceType"))) ? s.find("shop", "id", String.valueOf(StubServer.str(item.get("productId")))) : null;
                    if (shop == null) continue;
                    JsonObject r = new JsonObject();
                    r.addProperty("req", 2);
                    r.add("sourceId", shop.get("id"));
                    r.add("productId", shop.get("id"));
                    r.add("name", shop.get("name"));
                    r.add("image", shop.get("logo"));
                    r.add("noticeCount", shop.get("noticeCount"));
                    r.addProperty("isShelf", 1);
                    own(c, s.insert(kind, r)).addProperty("collectTime", StubServer.now());
                }
                return value(new JsonObject());
            }
            case "submit": {
                // A saved goods sent for audit (the audit is the platform's): the records of the kind named third that
                // the request names by the fourth field take the state that follows; the request is kept as before.
                for (JsonObject r : keyed(s, c, c.arg(3), c.arg(4))) assign(s, c, r, 5);
                return value(copy(own(c, s.insert(kind, c.body))));
            }
            case "wrapped": {
                // The record that "get" finds by the key field, answered under a field of its own.
                String field = c.arg(3);
                c.route = new String[]{c.arg(0), "get", kind, c.arg(4)};
                JsonObject answer = new JsonObject();
                answer.add(field, run(s, c));
                return answer;
            }
            case "verdict": {
                // An audit's verdict: the record that the body names under the key field takes the
                // body's status as its audit state (1 passed, 2 rejected), with the remark and time;
                // a goods verdict is then asked for by the auditor's number (its id) and source.
                for (JsonObject r : keyed(s, c, kind, c.arg(3))) {
                    r.add(c.arg(4), c.body.get("status"));
                    if (kind.equals("verify") && c.memberNo != null) r.addProperty("id", c.memberNo);
                    if (c.body.has("remark")) r.add("remark", c.body.get("remark"));
                    r.addProperty("auditTime", StubServer.now());
                }
                return value(new JsonObject());
            }
            case "publish": {
                // The caller's goods sources named (sourceIdList) put on sale (type 1) as goods of
                // the kind named third, under the source's name and stock, or taken off it (type 0).
                Set<String> ids = deep(c.body, "sourceId");
                List<JsonObject> sold = new ArrayList<JsonObject>();
                for (JsonElement e : s.kind(c.arg(3))) if (ids.contains(StubServer.str(e.getAsJsonObject().get("sourceId")))) sold.add(e.getAsJsonObject());
                removeAll(s.kind(c.arg(3)), sold);
                if ("1".equals(firstValue(c.body, "type"))) for (JsonObject src : mine(s, c, kind)) {
                    if (!ids.contains(StubServer.str(src.get("id")))) continue;
                    JsonObject p = copy(src);
                    p.remove("id");
                    p.add("sourceId", src.get("id"));
                    p.add("productName", src.get("name"));
                    p.add("productStock", src.get("productSourceStock"));
                    p.addProperty("isShelf", 1);
                    s.insert(c.arg(3), p);
                }
                return value(new JsonObject());
            }
            case "record": {
                // A participant's record as the contract's owner reads it: found by its record id,
                // which the screens send as id, and answered under that id.
                JsonObject r = copy(keyed(s, c, kind, c.arg(3)).get(0));
                r.add("id", r.get(c.arg(3)));
                return r;
            }
            case "lines": {
                // An order sent as a JSON list of lines under the field named third: stored with the names of the goods
                // its lines name (a line's own name where the goods are not known), their count and the caller's member
                // code (its warehouse's auroraCode), then the route's fields from the fourth word.
                JsonObject r = own(c, s.insert(kind, c.body));
                StringBuilder names = new StringBuilder();
                int count = 0;
                for (JsonElement e : new com.google.gson.JsonParser().parse(String.valueOf(StubServer.str(c.body.get(c.arg(3))))).getAsJsonArray()) {
                    JsonObject line = e.getAsJsonObject(), goods = s.find("product", "productId", String.valueOf(StubServer.str(line.get("productId"))));
                    names.append(names.length() > 0 ? "、" : "").append(StubServer.str((goods != null ? goods : line).get("productName")));
                    count += (int) StubServer.num(line.get("productNumber"));
                }
                r.addProperty("productName", names.toString());
                r.addProperty("productNum", count);
                JsonObject warehouse = c.memberNo == null ? null : s.find("warehouse", "memberNo", c.memberNo);
                if (warehouse != null) r.add("auroraCode", warehouse.get("auroraCode"));
                return value(copy(assign(s, c, r, 4)));
            }
            case "billed": {
                // An invoice asked for the records of the kind named third (keyed by the fourth
                // field) that the request names: its amount is their service charges, and they
                // are invoiced (status 2), no longer offered.
                double amount = 0;
                for (JsonObject w : keyed(s, c, c.arg(3), c.arg(4))) {
                    amount += StubServer.num(w.get("serviceCharge"));
                    w.addProperty("status", 2);
                }
                JsonObject r = own(c, s.insert(kind, c.body));
                r.addProperty("payTotalAmount", money(amount));
                return value(copy(assign(s, c, r, 5)));
            }
            case "nest": {
                // The caller's record of the kind (a new one if it has none) keeps the shape its read
                // answers: the request's fields go under the object field named third, with the
                // route's field=value assignments.
                List<JsonObject> own = mine(s, c, kind);
                JsonObject r = own.isEmpty() ? own(c, s.insert(kind, new JsonObject())) : own.get(0);
                JsonObject inner = r.has(c.arg(3)) && r.get(c.arg(3)).isJsonObject() ? r.getAsJsonObject(c.arg(3)) : new JsonObject();
                merge(inner, c.body, "id");
                r.add(c.arg(3), inner);
                return value(copy(assign(s, c, r, 4)));
            }
            case "del":
                removeAll(s.kind(kind), keyed(s, c, kind, c.arg(3)));
                return value(new JsonObject());
            case "page": {
                JsonObject p = new JsonObject();
                List<JsonObject> all = select(s, c, kind, c.body);
                // a fourth word field=value: only the records holding that value (the withdrawals not yet invoiced)
                if (c.arg(4) != null && c.arg(4).contains("=")) all.removeIf(r -> !c.arg(4).split("=", 2)[1].equals(StubServer.str(r.get(c.arg(4).split("=", 2)[0]))));
                // the pinned ones (topValue 1, topCollection) first
                all.sort((x, y) -> Double.compare(StubServer.num(y.get("topValue")), StubServer.num(x.get("topValue"))));
                all = named(c, all);
                for (String key : c.arg(3).split(",")) p.add(key, slice(all, c.body));
                p.addProperty("total", all.size());
                // a fourth word: a kind whose record of the caller's adds its fields (the counts a list shows)
                if (c.arg(4) != null && !c.arg(4).contains("=")) for (JsonObject q : mine(s, c, c.arg(4))) for (Map.Entry<String, JsonElement> e : q.entrySet()) if (!p.has(e.getKey())) p.add(e.getKey(), e.getValue());
                return p;
            }
            case "months": {
                // The page's records by the month of their createTime: monthStr, consumeNum and the month's records under the
                // fourth word; a fifth word field=value keeps only those records.
                Map<String, JsonObject> months = new LinkedHashMap<String, JsonObject>();
                String[] only = c.arg(5) == null ? null : c.arg(5).split("=", 2);
                List<JsonObject> all = select(s, c, kind, c.body);
                if (only != null) for (Iterator<JsonObject> it = all.iterator(); it.hasNext(); ) if (!only[1].equals(StubServer.str(it.next().get(only[0])))) it.remove();
                for (JsonElement e : slice(all, c.body)) {
                    JsonElement t = e.getAsJsonObject().get("createTime");
                    String month = t != null && t.isJsonPrimitive() && t.getAsJsonPrimitive().isNumber()
                            ? new java.text.SimpleDateFormat("yyyy-MM").format(new java.util.Date(t.getAsLong())) : String.valueOf(StubServer.str(t)).substring(0, 7);
                    JsonObject m = months.get(month);
                    if (m == null) {
                        months.put(month, m = new JsonObject());
                        m.addProperty("monthStr", month);
                        m.addProperty("consumeNum", 0);
                        m.add(c.arg(4), new JsonArray());
                    }
                    m.getAsJsonArray(c.arg(4)).add(e);
                    m.addProperty("consumeNum", m.get("consumeNum").getAsInt() + (int) Math.max(1, StubServer.num(e.getAsJsonObject().get("productNum"))));
                }
                JsonObject p = new JsonObject();
                p.add(c.arg(3), toArray(new ArrayList<JsonObject>(months.values())));
                return p;
            }
            case "sizes": {
                // How many of the records the request selects hold each type (the field of the third word):
                // the i-th name of the fourth word counts type i; a fifth word field=value keeps only those records.
                String[] names = c.arg(4).split(","), only = c.arg(5) == null ? null : c.arg(5).split("=", 2);
                JsonObject n = new JsonObject();
                for (String name : names) n.addProperty(name, 0);
                for (JsonObject r : select(s, c, kind, c.body)) {
                    int t = (int) StubServer.num(r.get(c.arg(3)));
                    if (t < 1 || t > names.length || only != null && !only[1].equals(StubServer.str(r.get(only[0])))) continue;
                    n.addProperty(names[t - 1], n.get(names[t - 1]).getAsInt() + 1);
                }
                return n;
            }
            case "list":
                return slice(select(s, c, kind, c.body), c.body);
            case "subsidies": {
                // the records as "page" answers them, with the caller's balance: the money of its records not yet received (status 3)
                c.route = new String[]{c.arg(0), "page", kind, c.arg(3)};
                JsonObject p = run(s, c).getAsJsonObject();
                double balance = 0;
                for (JsonElement e : s.kind(kind)) {
                    JsonObject r = e.getAsJsonObject();
                    boolean own = c.memberNo != null && (c.memberNo.equals(StubServer.str(r.get("recommendeeNo"))) || c.memberNo.equals(StubServer.str(r.get("memberNo"))));
                    if (own && StubServer.num(r.get("status")) != 3) balance += StubServer.num(r.get("money"));
                }
                p.addProperty("rewardBalanceAmount", money(balance));
                return p;
            }
            case "get": {
                List<JsonObject> hit = select(s, c, kind, c.body);
                // the caller's own record first, where the kind keeps one for it
                List<JsonObject> own = mine(s, c, kind);
                own.retainAll(hit);
                if (!own.isEmpty()) hit = own;
                if (hit.isEmpty() && c.arg(3) != null) hit = keyed(s, c, kind, c.arg(3));
                if (hit.isEmpty()) throw new StubServer.Fail(StubServer.FAILED, "记录不存在");
                return collected(s, c, kind, hit.get(0));
            }
            case "deal": {
                // A contract as the caller sees it: taken (finishedType 1) once the caller holds a task of it.
                c.route = new String[]{c.arg(0), "get", kind, c.arg(3)};
                JsonObject deal = copy(run(s, c).getAsJsonObject());
                for (JsonObject t : mine(s, c, "task")) if (StubServer.str(deal.get("id")).equals(StubServer.str(t.get("dealId")))) deal.addProperty("finishedType", 1);
                return deal;
            }
            case "one":
                if (s.kind(kind).size() == 0) throw new StubServer.Fail(StubServer.FAILED, "暂无数据");
                return s.kind(kind).get(0);
            case "counts": {
                JsonObject n = new JsonObject();
                for (int i = 1; i <= 9; i++) n.addProperty(c.arg(4) + i, 0);
                for (JsonObject r : mine(s, c, kind)) {
                    String k = c.arg(4) + StubServer.str(r.get(c.arg(3)));
                    if (n.has(k)) n.addProperty(k, n.get(k).getAsInt() + 1);
                }
                return n;
            }
            case "card": {
                // A member card opened: its level's name and discount (levelConfig by levelLabel), and the amount it
                // is opened with (accountPrice) as its balance and total under the names the card screens read.
                JsonObject r = own(c, s.insert(kind, c.body)), level = s.find("levelConfig", "levelLabel", String.valueOf(firstValue(c.body, "levelLabel")));
                double amount = money(StubServer.num(c.body.get("accountPrice")));
                if (level != null) r.add("levelName", level.get("levelName"));
                r.addProperty("discount", level != null && level.has("discount") ? StubServer.num(level.get("discount")) : 1.0);
                for (String f : new String[]{"accountPrice", "balance", "money", "totalMoney"}) r.addProperty(f, amount);
                r.addProperty("createTime", StubServer.now());
                return value(copy(r));
            }
            case "topUp": {
                // A card topped up by the money sent: its balance and total rise, and the top-up is a record of the
                // card's account (account type 74, record type 2), which the card's top-up records list.
                JsonObject card = keyed(s, c, kind, c.arg(3)).get(0);
                double amount = money(first(c.body, 0, "money"));
                if (amount <= 0) throw fail("请输入充值金额");
                for (String f : new String[]{"accountPrice", "balance", "totalMoney"}) card.addProperty(f, money(StubServer.num(card.get(f)) + amount));
                JsonObject r = new JsonObject();
                r.add("accountUserNo", card.get("auroraCode"));
                r.addProperty("accountType", "74");
                r.add("channelId", card.get("warehouseId"));
                r.addProperty("recordType", 2);
                r.addProperty("operationAmount", amount);
                r.addProperty("sourceDesc", "会员卡充值");
                r.addProperty("createTime", StubServer.now());
                s.insert("accountRecord", r);
                return value(copy(card));
            }
            case "member": {
                Set<String> no = deep(c.body, "memberNo");
                JsonObject m = no.isEmpty() ? c.member() : s.find("member", "memberNo", no.iterator().next());
                if (m == null) throw new StubServer.Fail(StubServer.FAILED, "会员不存在");
                return m;
            }
            case "logout":
                s.tokens.values().removeAll(java.util.Collections.singleton(c.memberNo));
                return value(new JsonObject());
            case "sms":
                return sms(s, c);
            case "login":
                return login(s, c);
            case "register":
                return register(s, c);
            case "password":
                return password(s, c, kind);
            case "upload":
                if (c.uploads.isEmpty()) throw new StubServer.Fail(StubServer.FAILED, "没有文件");
                return new JsonPrimitive(c.uploads.get(0)[1]);
            case "uploads": {
                JsonArray urls = new JsonArray();
                for (String[] u : c.uploads) urls.add(u[1]);
                return urls;
            }
            case "file":
                if (!s.files.containsKey(kind)) throw new StubServer.Fail(StubServer.FAILED, "文件不存在");
                c.download = s.files.get(kind);
                return null;
            case "cartAdd":
                cartAdd(s, c);
                return cart(s, c);
            case "cartUpd":
                for (JsonObject line : keyed(s, c, "cart", "groupItemCode")) merge(line, c.body, "groupItemCode");
                return cart(s, c);
            case "cartPick":
                for (JsonObject line : mine(s, c, "cart")) merge(line, c.body, "groupItemCode");
                return cart(s, c);
            case "cartDel":
                removeAll(s.kind("cart"), keyed(s, c, "cart", "groupItemCode"));
                return cart(s, c);
            case "cart":
                return cart(s, c);
            case "prepare":
                return prepare(s, c);
            case "reset":
                return reset(s, c);
            case "create":
                return create(s, c);
            case "payInfo": {
                JsonObject p = new JsonObject();
                // One cash group: the caller's accounts and the amount of the orders named.
                JsonObject group = new JsonObject();
                double amount = 0;
                for (JsonObject o : ordersNamed(s, c)) amount += StubServer.num(o.get("payTotalAmount"));
                group.addProperty("coinType", 1);
                group.addProperty("payAmount", money(amount));
                JsonObject m = c.member();
                boolean hasPayPassword = m != null && m.has("payPassword");
                // An account asks for the pay password when the member has set one.
                JsonArray accounts = new JsonArray();
                for (JsonObject a : mine(s, c, "account")) {
                    JsonObject shown = a.deepCopy();
                    shown.addProperty("needPayPwd", hasPayPassword ? 1 : 0);
                    accounts.add(shown);
                }
                // then the payment hosts' channels (Alipay, WeChat), which need no pay password
                for (JsonElement e : s.kind("payChannel")) accounts.add(e.deepCopy());
                group.add("accounts", accounts);
                JsonArray groups = new JsonArray();
                groups.add(group);
                p.add("payInfos", groups);
                p.addProperty("payPasswordStatus", hasPayPassword ? 1 : 0);
                return p;
            }
            case "pay":
                return pay(s, c);
            case "refund":
                return refund(s, c);
            case "process":
                return process(s, c);
            case "signIn": {
                String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                for (JsonObject d : mine(s, c, kind)) if (today.equals(StubServer.str(d.get("signDate")))) throw fail("今日已签到");
                JsonObject d = new JsonObject();
                d.addProperty("signDate", today);
                own(c, s.insert(kind, d));
                return value(new JsonObject());
            }
            case "signDetail": {
                String month = new java.text.SimpleDateFormat("yyyy-MM-").format(new java.util.Date());
                String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
                JsonArray days = new JsonArray();
                Set<String> dates = new java.util.HashSet<String>();
                for (JsonObject d : mine(s, c, kind)) {
                    String date = StubServer.str(d.get("signDate"));
                    dates.add(date);
                    if (date.startsWith(month)) days.add(Integer.parseInt(date.substring(8)));
                }
                int run = 0;
                for (java.util.Calendar day = java.util.Calendar.getInstance(); dates.contains(new java.text.SimpleDateFormat("yyyy-MM-dd").format(day.getTime())); day.add(java.util.Calendar.DATE, -1)) run++;
                JsonObject answer = new JsonObject();
                answer.add("list", days);
                answer.addProperty("isSign", dates.contains(today) ? 1 : 0);
                answer.addProperty("countDay", run);
                answer.addProperty("totalDay", dates.size());
                return answer;
            }
            case "comment":
                return comment(s, c, kind);
            case "returnInfo":
                return returnInfo(s, c);
            case "accounts":
                return accounts(s, c, kind);
            case "transfer":
                return transfer(s, c, kind, c.arg(3));
            case "draw": {
                // A withdrawal, stored as "add" stores it with the route's fields from the sixth word: its amount (the
                // request field named fourth) comes off the field named fifth of the caller's record of the kind named third
                // that the request names by the fields both carry (an account's accountType and accountExtraIdentify), with
                // an account record where that record is an account.
                // a request that carries a pay password is refused, as a payment is, where it is not the member's
                if (c.body.has("payPassword")) payPassword(c, deep(c.body, "payPassword"));
                double amount = money(StubServer.num(c.body.get(c.arg(4))));
                JsonObject from = null;
                for (JsonObject a : mine(s, c, c.arg(3))) if (from == null && matches(a, c.body)) from = a;
                if (from == null) throw fail("账户不存在");
                if (StubServer.num(from.get(c.arg(5))) < amount) throw fail("余额不足");
                from.addProperty(c.arg(5), money(StubServer.num(from.get(c.arg(5))) - amount));
                if (from.has("accountType")) record(s, c, from, -amount, "提现");
                return value(copy(assign(s, c, own(c, s.insert(kind, c.body)), 6)));
            }
            case "wallet":
                return wallet(s, c, kind);
            default:
                throw new IllegalStateException("route op " + op);
        }
    }

    // ---- generic helpers ----

    static JsonObject value(JsonObject o) {
        o.addProperty("value", true);
        return o;
    }

    static JsonObject copy(JsonObject o) {
        return o.deepCopy();
    }

    /** A money amount sent (a fractional number under a name ending in price, cost, amount, money, total, balance or charge, at any depth) to the cent. */
    static void cents(JsonElement e) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) cents(x);
        if (e.isJsonObject()) for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            boolean amount = f.getValue().isJsonPrimitive() && f.getValue().getAsJsonPrimitive().isNumber() && f.getKey().matches("(?i).*(price|cost|amount|money|total|balance|charge)");
            if (amount && f.getValue().getAsDouble() % 1 != 0) f.setValue(new JsonPrimitive(money(f.getValue().getAsDouble())));
            else cents(f.getValue());
        }
    }

    static JsonObject own(StubServer.Call c, JsonObject r) {
        if (!r.has("memberNo") && c.memberNo != null) r.addProperty("memberNo", c.memberNo);
        return r;
    }

    /** Applies the route's field=value arguments from index i: "@code" makes a new code, "@now" the time,
     * "$name" copies the body's field name. */
    static JsonObject assign(StubServer s, StubServer.Call c, JsonObject r, int i) {
        for (; c.arg(i) != null; i++) {
            String[] kv = c.arg(i).split("=", 2);
            if (kv[0].contains(".")) {
                // "kind.field=value": the caller's record of another kind takes the value (the state a step changes)
                String[] kf = kv[0].split("\\.", 2);
                for (JsonObject o : mine(s, c, kf[0])) o.add(kf[1], kv[1].matches("-?\\d+") ? new JsonPrimitive(Long.parseLong(kv[1])) : new JsonPrimitive(kv[1]));
            } else if (kv[1].equals("@code")) {
                if (!r.has(kv[0])) r.addProperty(kv[0], s.code(kv[0].substring(0, 2).toUpperCase()));
            } else if (kv[1].startsWith("$")) {
                // "$name": the value the body sent under the name given
                if (c.body.has(kv[1].substring(1))) r.add(kv[0], c.body.get(kv[1].substring(1)).deepCopy());
            } else if (kv[1].equals("@now")) {
                r.addProperty(kv[0], StubServer.now());
            } else if (kv[1].matches("-?\\d+(\\.\\d+)?")) {
                r.addProperty(kv[0], Double.parseDouble(kv[1]) % 1 == 0 ? (Number) Long.parseLong(kv[1]) : Double.parseDouble(kv[1]));
            } else {
                r.addProperty(kv[0], kv[1]);
            }
        }
        return r;
    }

    /** A record made the default (isDefault 1) takes the mark from the caller's other records of its kind. */
    static JsonObject oneDefault(StubServer s, StubServer.Call c, String kind, JsonObject r) {
        if (StubServer.num(r.get("isDefault")) == 1) for (JsonObject o : mine(s, c, kind)) if (o != r) o.addProperty("isDefault", 0);
        return r;
    }

    static void merge(JsonObject r, JsonObject body, String key) {
        for (Map.Entry<String, JsonElement> e : body.entrySet())
            if (!e.getKey().equals(key) && !StubServer.PAGING.contains(e.getKey()) && !StubServer.ALIAS.containsKey(e.getKey())) r.add(e.getKey(), e.getValue().deepCopy());
    }

    static void removeAll(JsonArray a, List<JsonObject> gone) {
        for (Iterator<JsonElement> it = a.iterator(); it.hasNext(); ) if (gone.contains(it.next())) it.remove();
    }

    static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** Every primitive value under key (or its plural / alias) anywhere in e; comma lists split. */
    static Set<String> deep(JsonElement e, String key) {
        Set<String> out = new LinkedHashSet<String>();
        collect(e, key, false, out);
        return out;
    }

    private static void collect(JsonElement e, String key, boolean take, Set<String> out) {
        if (e == null || e.isJsonNull()) return;
        if (e.isJsonPrimitive()) {
            if (take) for (String v : StubServer.str(e).split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collect(x, key, take, out);
        } else {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                String k = m.getKey();
                boolean hit = key == null || k.equals(key) || k.equals(key + "s") || k.equals(key + "List") || key.equals(StubServer.ALIAS.get(k));
                collect(m.getValue(), key, hit, out);
            }
        }
    }

    /** All primitive values in the body, any depth. */
    static Set<String> values(JsonElement body) {
        return deep(body, null);
    }

    /** Records whose key field holds one of the key values the body names (memberNo: the caller's if none). */
    static List<JsonObject> keyed(StubServer s, StubServer.Call c, String kind, String key) {
        Set<String> want = deep(c.body, key);
        if (want.isEmpty() && "memberNo".equals(key) && c.memberNo != null) want.add(c.memberNo);
        if (want.isEmpty()) want = values(c.body);
        List<JsonObject> hit = new ArrayList<JsonObject>();
        for (JsonElement r : s.kind(kind)) if (r.isJsonObject() && want.contains(StubServer.str(r.getAsJsonObject().get(key)))) hit.add(r.getAsJsonObject());
        if (hit.isEmpty()) throw new StubServer.Fail(StubServer.FAILED, "记录不存在");
        return hit;
    }

    /** Records matching every plain request field they also have (a list in the request: any of it). */
    static List<JsonObject> select(StubServer s, StubServer.Call c, String kind, JsonObject body) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        boolean owned = OWNED.contains(kind) && c.memberNo != null;
        for (JsonElement e : s.kind(kind))
            if (e.isJsonObject() && matches(e.getAsJsonObject(), body) && (!owned || c.memberNo.equals(StubServer.str(e.getAsJsonObject().get("memberNo")))
                    // a card account's record: listed to whoever names the account (accountUserNo)
                    || e.getAsJsonObject().has("accountUserNo") && body.has("accountUserNo"))) out.add(e.getAsJsonObject());
        // a field the path names with "!" (Routes.FIELDS): a record without it is not of the kind asked
        for (String f : Routes.FIELDS.getOrDefault(c.arg(0), new String[0]))
            if (f.endsWith("!") && body.has(f.substring(0, f.length() - 1))) for (Iterator<JsonObject> it = out.iterator(); it.hasNext(); ) if (!it.next().has(f.substring(0, f.length() - 1))) it.remove();
        // "createTime>=startTime", "createTime<=endTime": the record's time lies in the request's window (a bound not sent: none)
        for (String f : Routes.FIELDS.getOrDefault(c.arg(0), new String[0])) {
            String[] w = f.split("[<>]=");
            String bound = w.length == 2 ? StubServer.str(body.get(w[1])) : null;
            if (bound == null || bound.isEmpty()) continue;
            if (f.contains("<=") && bound.length() == 10) bound += " 23:59:59";
            for (Iterator<JsonObject> it = out.iterator(); it.hasNext(); ) {
                JsonElement t = it.next().get(w[0]);
                String time = t != null && t.isJsonPrimitive() && t.getAsJsonPrimitive().isNumber()
                        ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(t.getAsLong())) : StubServer.str(t);
                if (time == null || (f.contains(">=") ? time.compareTo(bound) < 0 : time.compareTo(bound) > 0)) it.remove();
            }
        }
        return out;
    }

    /**
     * A goods or shop as the caller sees it: collected (isCollection 1) when one of the caller's own
     * collection records names it (a goods by its source id, a shop by its id), else 0.
     */
    static JsonObject collected(StubServer s, StubServer.Call c, String kind, JsonObject r) {
        if (!kind.equals("product") && !kind.equals("shop")) return r;
        JsonObject seen = copy(r);
        String id = StubServer.str(r.get(kind.equals("shop") ? "id" : "sourceId"));
        seen.addProperty("isCollection", 0);
        for (JsonObject f : mine(s, c, "collection")) if (id != null && id.equals(StubServer.str(f.get("sourceId")))) seen.addProperty("isCollection", 1);
        return seen;
    }

    /** The records as the path lists them: copies carrying a field under the name its screen reads ("name<productName", Routes.FIELDS). */
    static List<JsonObject> named(StubServer.Call c, List<JsonObject> all) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject r : all) {
            JsonObject shown = r;
            for (String f : Routes.FIELDS.getOrDefault(c.arg(0), new String[0])) {
                String[] kv = f.split("<");
                if (kv.length != 2 || r.has(kv[0]) || !r.has(kv[1])) continue;
                if (shown == r) shown = copy(r);
                shown.add(kv[0], r.get(kv[1]));
            }
            out.add(shown);
        }
        return out;
    }

    /** Kinds whose lists show only the caller's own records. */
    static final Set<String> OWNED = new java.util.HashSet<String>(java.util.Arrays.asList("address", "cart", "order", "invoice", "account",
            "accountRecord", "refund", "collection", "recharge", "withdraw", "wallet", "walletContact", "walletBalance", "walletAccount", "walletTransaction", "memberSignDay", "orderInvoice",
            "growth", "growthWithdraw"));

    static boolean matches(JsonObject r, JsonObject body) {
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String k = StubServer.ALIAS.containsKey(e.getKey()) ? StubServer.ALIAS.get(e.getKey()) : e.getKey();
            boolean text = k.endsWith("Name") || k.endsWith("name") || k.endsWith("itle");
            // a name the record lacks: the names of its lines (an order searched by its goods)
            JsonElement field = r.has(k) || !text ? r.get(k) : lineNames(r, k);
            // goods searched by name in an order whose lines name them by their SKU only (the supplier's orders)
            if (field == null && k.equals("productName")) field = lineNames(r, "productSkuName");
            if (StubServer.PAGING.contains(e.getKey()) || field == null || e.getValue().isJsonObject()
                    || e.getValue().isJsonArray() && e.getValue().getAsJsonArray().size() > 0 && !e.getValue().getAsJsonArray().get(0).isJsonPrimitive()) continue;
            Set<String> want = new LinkedHashSet<String>();
            collect(e.getValue(), null, true, want);
            if (want.isEmpty()) continue;
            String have = StubServer.str(field);
            if (!want.contains(have) && !(text && have != null && want.size() == 1 && have.contains(want.iterator().next()))) return false;
        }
        return true;
    }

    static JsonElement lineNames(JsonObject r, String k) {
        StringBuilder names = new StringBuilder();
        for (Map.Entry<String, JsonElement> f : r.entrySet())
            if (f.getValue().isJsonArray()) for (JsonElement x : f.getValue().getAsJsonArray())
                if (x.isJsonObject() && x.getAsJsonObject().has(k)) names.append(names.length() > 0 ? "," : "").append(StubServer.str(x.getAsJsonObject().get(k)));
        return names.length() == 0 ? null : new JsonPrimitive(names.toString());
    }

    static List<JsonObject> mine(StubServer s, StubServer.Call c, String kind) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : s.kind(kind)) if (e.isJsonObject() && c.memberNo != null && c.memberNo.equals(StubServer.str(e.getAsJsonObject().get("memberNo")))) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray slice(List<JsonObject> all, JsonObject body) {
        int page = (int) first(body, 1, "pageNo", "page", "pageIndex", "current", "pageNum");
        int size = (int) first(body, 0, "pageSize", "size", "rows");
        if (size == 0 && first(body, 0, "pageNo", "page", "pageIndex", "current", "pageNum") > 0) size = 20;
        int from = size > 0 ? Math.max(0, page - 1) * size : 0, to = size > 0 ? Math.min(all.size(), from + size) : all.size();
        return toArray(from < to ? all.subList(from, to) : new ArrayList<JsonObject>());
    }

    static double first(JsonObject body, double dflt, String... keys) {
        for (String k : keys) if (body.has(k) && StubServer.num(body.get(k)) > 0) return StubServer.num(body.get(k));
        return dflt;
    }

    static String firstValue(JsonObject body, String... keys) {
        for (String k : keys) {
            Set<String> v = deep(body, k);
            if (!v.isEmpty()) return v.iterator().next();
        }
        return null;
    }

    static double money(double x) {
        return Math.round(x * 100) / 100.0;
    }

    static StubServer.Fail fail(String msg) {
        return new StubServer.Fail(StubServer.FAILED, msg);
    }

    // ---- members, codes, tokens ----

    static final String[] PHONE = {"mobileNumber", "mobile", "phone", "newMobile", "accountInfo", "account"};

    static JsonElement sms(StubServer s, StubServer.Call c) {
        String phone = firstValue(c.body, PHONE);
        if (phone == null || s.smsCode == null) throw fail("请输入手机号");
        s.sentCodes.put(phone, s.smsCode);
        return value(new JsonObject());
    }

    /** Fails unless the body carries the SMS code last sent to its phone number. */
    static void checkCode(StubServer s, StubServer.Call c) {
        String phone = firstValue(c.body, PHONE);
        String sent = phone == null ? null : s.sentCodes.get(phone);
        if (sent == null && c.member() != null) sent = s.sentCodes.get(StubServer.str(c.member().get("mobile")));
        if (sent == null || !values(c.body).contains(sent)) throw fail("验证码错误");
    }

    static JsonObject memberByAccount(StubServer s, String account) {
        if (account == null) return null;
        for (String f : new String[]{"mobile", "memberNo", "account", "nickname"}) {
            JsonObject m = s.find("member", f, account);
            if (m != null) return m;
        }
        return null;
    }

    static JsonElement login(StubServer s, StubServer.Call c) {
        String type = firstValue(c.body, "loginType", "type"), account = firstValue(c.body, "accountInfo", "account", "mobile");
        JsonObject m;
        if ("7".equals(type)) {
            String no = s.loginCodes.get(firstValue(c.body, "loginCode"));
            m = no == null ? null : s.find("member", "memberNo", no);
            if (m == null) throw fail("登录已失效，请重新登录");
        } else {
            m = memberByAccount(s, account);
            if (m == null) throw fail("账号不存在");
            String pwd = firstValue(c.body, "pwd", "password");
            if ("3".equals(type)) {
                if (pwd == null || !pwd.equals(s.sentCodes.get(account))) throw fail("验证码错误");
            } else if (!StubServer.samePassword(StubServer.str(m.get("password")), pwd)) {
                throw fail("账号或密码错误");
            }
        }
        String no = StubServer.str(m.get("memberNo")), token = UUID.randomUUID().toString().replace("-", ""), loginCode = UUID.randomUUID().toString();
        s.tokens.put(token, no);
        s.loginCodes.put(loginCode, no);
        s.lastMember = no;
        JsonObject answer = copy(m);
        answer.addProperty("serverCode", token);
        answer.addProperty("loginCode", loginCode);
        answer.addProperty("lastLoginTime", StubServer.now());
        return answer;
    }

    static JsonElement register(StubServer s, StubServer.Call c) {
        String phone = firstValue(c.body, PHONE);
        if (phone == null) throw fail("请输入手机号");
        checkCode(s, c);
        if (s.find("member", "mobile", phone) != null) throw fail("该手机号已注册");
        JsonObject m = new JsonObject();
        m.addProperty("mobile", phone);
        m.addProperty("memberNo", s.code("M"));
        String pwd = firstValue(c.body, "password", "pwd", "passWord", "pass");
        if (pwd != null) m.addProperty("password", pwd);
        return s.insert("member", m);
    }

    /** Sets the member's password (login or pay) or mobile from the request's new value; "code" routes check the SMS code first, and an old password sent must match. */
    static JsonElement password(StubServer s, StubServer.Call c, String field) {
        if ("code".equals(c.arg(3))) checkCode(s, c);
        // a route open without a token (the forgotten password) names its member by the phone
        JsonObject m = c.member() != null && !Routes.OPEN.contains(c.route[0]) ? c.member() : memberByAccount(s, firstValue(c.body, PHONE));
        if (m == null) throw fail("账号不存在");
        String newValue = field.equals("mobile") ? firstValue(c.body, PHONE)
                : firstValue(c.body, "newPassword", "newPwd", "newPayPassword", "payPassword", "password", "pwd", "surePwd");
        if (newValue == null) throw fail("请输入密码");
        String oldValue = firstValue(c.body, "oldPwd", "oldPayPassword");
        if (oldValue != null && !StubServer.samePassword(StubServer.str(m.get(field)), oldValue)) throw fail("原密码错误");
        m.addProperty(field, newValue);
        JsonObject answer = new JsonObject();
        answer.add("memberNo", m.get("memberNo"));
        answer.addProperty("password", newValue);
        return value(answer);
    }

    /** A wallet session: the caller's wallet the request names (or, "auto", any of the caller's), else a new one; with a token. */
    static JsonElement wallet(StubServer s, StubServer.Call c, String kind) {
        Set<String> v = values(c.body);
        // a keystore comes as the hex of its text
        String hex = firstValue(c.body, "keyStoreHex");
        if (hex != null) {
            byte[] b = new byte[hex.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            v.add(new String(b, java.nio.charset.StandardCharsets.UTF_8));
        }
        JsonObject w = null;
        if (c.memberNo == null) c.memberNo = firstValue(c.body, "memberNo") != null ? firstValue(c.body, "memberNo") : s.lastMember;
        for (JsonObject x : mine(s, c, kind)) {
            for (String f : new String[]{"address", "mnemonic", "privateKey", "keystore"}) if (v.contains(StubServer.str(x.get(f)))) w = x;
            if (w == null && "auto".equals(c.arg(3))) w = x;
        }
        if (w == null) {
            w = own(c, s.insert(kind, c.body));
            if (!w.has("address")) w.addProperty("address", "0x" + UUID.randomUUID().toString().replace("-", ""));
            // a created wallet gets the mnemonic and key the backup and export screens show
            if (!w.has("mnemonic")) w.addProperty("mnemonic", "apple banana cherry date elder fig grape hazel iris juniper kiwi lemon");
            if (!w.has("privateKey")) w.addProperty("privateKey", "0x" + UUID.randomUUID().toString().replace("-", ""));
            w.add("accountId", w.get("id"));
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, c.memberNo);
        JsonObject answer = copy(w);
        answer.addProperty("serverCode", token);
        answer.addProperty("loginCode", token);
        return answer;
    }

    // ---- cart, orders, pay, refund ----

    static JsonObject product(StubServer s, JsonElement req) {
        Set<String> v = values(req);
        for (String f : new String[]{"productSkuId", "productId", "id", "sourceSkuId"}) {
            for (JsonElement e : s.kind("product")) {
                JsonObject p = e.getAsJsonObject();
                if (p.has(f) && v.contains(StubServer.str(p.get(f)))) return p;
            }
        }
        return null;
    }

    static int quantity(JsonObject req) {
        return (int) Math.max(1, first(req, 1, "quantity", "productQuantity", "productNum", "buyNum", "num", "count"));
    }

    /** The cart line of a product: the product's fields under the cart's names. */
    static JsonObject line(StubServer s, JsonObject p, int n) {
        JsonObject l = new JsonObject();
        String[] map = {"productId", "productId", "productSkuId", "productSkuId", "productName", "productName", "salePrice", "productPrice",
                "thumbnailApp", "productSmallImage", "propertyValues", "productSkuValue", "productStock", "productStock", "sourceId", "sourceId",
                "sourceSkuId", "sourceSkuId", "subject", "subject", "tag", "tag", "businessId", "businessId", "businessName", "businessName",
                "marketPrice", "productMarketPrice"};
        for (int i = 0; i < map.length; i += 2) if (p.has(map[i])) l.add(map[i + 1], p.get(map[i]));
        l.addProperty("groupItemCode", s.code("CI"));
        l.addProperty("productNum", n);
        l.addProperty("productPickStatus", 1);
        l.addProperty("productStatus", 1);
        return l;
    }

    /** The lines a request names: one per object of its lists that names a product, else the product it names itself. */
    static List<JsonObject> requested(StubServer s, JsonObject body) {
        List<JsonObject> lines = new ArrayList<JsonObject>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement x : e.getValue().getAsJsonArray()) {
                JsonObject p = x.isJsonObject() ? product(s, x) : null;
                if (p != null) lines.add(line(s, p, quantity(x.getAsJsonObject())));
            }
        }
        if (lines.isEmpty()) {
            JsonObject p = product(s, body);
            if (p != null) lines.add(line(s, p, quantity(body)));
        }
        return lines;
    }

    static void cartAdd(StubServer s, StubServer.Call c) {
        List<JsonObject> lines = requested(s, c.body);
        if (lines.isEmpty()) throw fail("商品不存在");
        next:
        for (JsonObject n : lines) {
            for (JsonObject l : mine(s, c, "cart")) {
                if (String.valueOf(StubServer.str(l.get("productSkuId"))).equals(StubServer.str(n.get("productSkuId")))) {
                    l.addProperty("productNum", l.get("productNum").getAsInt() + n.get("productNum").getAsInt());
                    continue next;
                }
            }
            own(c, s.insert("cart", n));
        }
    }

    static JsonObject cart(StubServer s, StubServer.Call c) {
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        double total = 0;
        List<JsonObject> lines = mine(s, c, "cart");
        for (JsonObject l : lines) {
            String b = String.valueOf(StubServer.str(l.get("businessId")));
            JsonObject g = groups.get(b);
            if (g == null) {
                groups.put(b, g = new JsonObject());
                g.addProperty("groupCode", "G" + b);
                g.add("businessId", l.get("businessId"));
                g.add("businessName", l.get("businessName"));
                g.addProperty("groupPickStatus", 1);
                g.add("groupProducts", new JsonArray());
            }
            g.getAsJsonArray("groupProducts").add(l);
            if (StubServer.num(l.get("productPickStatus")) == 1) total += StubServer.num(l.get("productPrice")) * StubServer.num(l.get("productNum"));
            else g.addProperty("groupPickStatus", 0);
        }
        JsonObject cart = new JsonObject();
        cart.add("cartGroups", toArray(new ArrayList<JsonObject>(groups.values())));
        cart.addProperty("cartTotalPrice", money(total));
        cart.addProperty("cartOfferPrice", 0);
        cart.addProperty("cartProductTypeNum", lines.size());
        return value(cart);
    }

    /** The order batch to confirm: the products the request names, else the picked cart lines; one order a shop. */
    static JsonElement prepare(StubServer s, StubServer.Call c) {
        // an energy gift named by its record's id: the goods of that record
        JsonObject gift = firstValue(c.body, "id") == null ? null : s.find("energyRecord", "id", firstValue(c.body, "id"));
        List<JsonObject> lines = requested(s, gift != null ? gift : c.body);
        for (JsonObject n : lines)
            for (JsonObject l : mine(s, c, "cart"))
                if (String.valueOf(StubServer.str(l.get("productSkuId"))).equals(StubServer.str(n.get("productSkuId")))) n.add("groupItemCode", l.get("groupItemCode"));
        if (lines.isEmpty()) for (JsonObject l : mine(s, c, "cart")) if (StubServer.num(l.get("productPickStatus")) == 1) lines.add(l);
        if (lines.isEmpty()) throw fail("请选择商品");
        Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
        for (JsonObject l : lines) {
            String b = String.valueOf(StubServer.str(l.get("businessId")));
            JsonObject o = orders.get(b);
            if (o == null) {
                orders.put(b, o = new JsonObject());
                o.addProperty("orderCode", s.code("OR"));
                o.add("businessId", l.get("businessId"));
                o.add("businessName", l.get("businessName"));
                o.add("orderProducts", new JsonArray());
                o.addProperty("freightTotalAmount", 0);
                // the route's field=value arguments: the zone its orders fall in
                assign(s, c, o, 2);
                // an energy gift's order names the gift it receives
                if (gift != null) o.add("energyRecordId", gift.get("id"));
                // The order's delivery: an express the buyer may change (SelectExpressActivity).
                JsonObject option = new JsonObject(), params = new JsonObject();
                option.addProperty("type", 2);
                option.addProperty("key", "配送方式");
                option.addProperty("value", "快递 免运费");
                params.add("businessId", l.get("businessId"));
                params.addProperty("canSetTemplate", 1);
                // Picked up at a pickup point (the spec dialog's 门店自提, shipment type 2): the point, which the buyer may change.
                if (deep(c.body, "shipmentType").contains("2")) {
                    option.addProperty("type", 3);
                    option.addProperty("key", "门店自提");
                    option.addProperty("value", "请选择自提点");
                    for (String id : deep(c.body, "shipmentAddressId")) {
                        JsonObject self = s.find("selfAddress", "id", id);
                        if (self != null) option.add("value", self.get("shopName"));
                    }
                }
                option.add("params", params);
                JsonArray options = new JsonArray();
                options.add(option);
                o.add("orderOptions", options);
            }
            JsonObject item = new JsonObject();
            item.addProperty("orderItemCode", s.code("OI"));
            item.add("orderCode", o.get("orderCode"));
            String[] map = {"productId", "productId", "productSkuId", "productSkuId", "productName", "productSkuName", "productSmallImage", "productSkuImg",
                    "productSkuValue", "productSkuValues", "productNum", "buyNum", "productPrice", "productPrice", "sourceId", "sourceId",
                    "sourceSkuId", "sourceSkuId", "businessId", "businessId", "groupItemCode", "groupItemCode",
                    "productPrice", "productSkuPrice", "productMarketPrice", "productMarketPrice"};
            for (int i = 0; i < map.length; i += 2) if (l.has(map[i])) item.add(map[i + 1], l.get(map[i]));
            double amount = StubServer.num(l.get("productPrice")) * StubServer.num(l.get("productNum"));
            item.addProperty("productTotalAmount", money(amount));
            item.addProperty("returnStatus", 0);
            item.addProperty("isComment", 0);
            o.getAsJsonArray("orderProducts").add(item);
            o.addProperty("productTotalAmount", money(StubServer.num(o.get("productTotalAmount")) + amount));
            o.addProperty("payTotalAmount", StubServer.num(o.get("productTotalAmount")));
            o.addProperty("buyTotalNum", (int) (StubServer.num(o.get("buyTotalNum")) + StubServer.num(l.get("productNum"))));
        }
        JsonObject address = null;
        String addressId = firstValue(c.body, "shipmentAddressId", "addressId");
        for (JsonObject a : mine(s, c, "address")) {
            if (addressId != null ? addressId.equals(StubServer.str(a.get("id"))) : address == null || StubServer.num(a.get("isDefault")) == 1) address = a;
        }
        // An address id the member has none of (the buy-now dialogs send 1): the default address.
        if (address == null) for (JsonObject a : mine(s, c, "address")) if (address == null || StubServer.num(a.get("isDefault")) == 1) address = a;
        JsonObject batch = new JsonObject();
        batch.addProperty("orderBatchCode", s.code("OB"));
        // The confirm screen reads an order's lines as orderItems and the batch total as totalPayAmount.
        double batchTotal = 0;
        for (JsonObject o : orders.values()) {
            o.add("orderItems", o.get("orderProducts"));
            batchTotal += StubServer.num(o.get("payTotalAmount"));
        }
        batch.addProperty("totalPayAmount", money(batchTotal));
        // No part of it is taken off a balance or points here.
        batch.addProperty("ticketPayTotalAmount", 0);
        batch.add("orders", toArray(new ArrayList<JsonObject>(orders.values())));
        if (address != null) batch.add("orderAddress", shown(address));
        batch.addProperty("orderAddressStatus", address == null ? 0 : 1);
        return own(c, s.insert("batch", batch));
    }

    /** An address as the confirm screen shows it: in the order's shipment names. */
    static JsonObject shown(JsonObject address) {
        JsonObject shown = copy(address);
        shown.add("shipmentReceiver", address.get("name"));
        shown.add("shipmentPhone", address.get("mobile"));
        shown.addProperty("shipmentAddress", StubServer.str(address.get("provinceName")) + StubServer.str(address.get("cityName"))
                + StubServer.str(address.get("regionName")) + StubServer.str(address.get("address")));
        shown.add("shipmentProvinceId", address.get("provinceId"));
        shown.add("shipmentCityId", address.get("cityId"));
        return shown;
    }

    /**
     * Changes a prepared batch as the confirm screen asks: its address (addressId), an order's
     * express (expressId: a freight template, whose price goes on the order) or pickup point
     * (selfAddressId); answers the batch.
     */
    static JsonElement reset(StubServer s, StubServer.Call c) {
        String code = firstValue(c.body, "orderBatchCode");
        JsonObject batch = code == null ? null : s.find("batch", "orderBatchCode", code);
        if (batch == null) throw fail("订单不存在");
        String addressId = firstValue(c.body, "addressId"), expressId = firstValue(c.body, "expressId"), selfId = firstValue(c.body, "selfAddressId");
        JsonObject address = addressId == null ? null : s.find("address", "id", addressId);
        if (address != null) batch.add("orderAddress", shown(address));
        JsonObject express = expressId == null ? null : s.find("freight", "id", expressId);
        JsonObject self = selfId == null ? null : s.find("selfAddress", "id", selfId);
        String orderCode = firstValue(c.body, "orderCode");
        for (JsonElement e : batch.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (orderCode == null || !orderCode.equals(StubServer.str(o.get("orderCode")))) continue;
            if (express != null) {
                double freight = StubServer.num(express.get("freight"));
                o.addProperty("freightTotalAmount", freight);
                o.addProperty("payTotalAmount", money(StubServer.num(o.get("productTotalAmount")) + freight));
            }
            for (JsonElement x : o.getAsJsonArray("orderOptions")) {
                JsonObject option = x.getAsJsonObject();
                int type = (int) StubServer.num(option.get("type"));
                if (express != null && type == 2) option.addProperty("value", StubServer.str(express.get("logisticsCompany")) + " ￥" + money(StubServer.num(express.get("freight"))));
                if (self != null && type == 3) option.addProperty("value", StubServer.str(self.get("shopName")));
            }
        }
        double total = 0;
        for (JsonElement e : batch.getAsJsonArray("orders")) total += StubServer.num(e.getAsJsonObject().get("payTotalAmount"));
        batch.addProperty("totalPayAmount", money(total));
        return batch;
    }

    /** Places the orders of a confirmed batch (state from the data file's order defaults) and empties their cart lines. */
    static JsonElement create(StubServer s, StubServer.Call c) {
        String code = firstValue(c.body, "orderBatchCode");
        JsonObject batch = code == null ? null : s.find("batch", "orderBatchCode", code);
        if (batch == null) throw fail("订单不存在");
        JsonArray codes = new JsonArray();
        double total = 0;
        JsonObject address = batch.has("orderAddress") ? batch.getAsJsonObject("orderAddress") : null;
        for (JsonElement e : batch.getAsJsonArray("orders")) {
            JsonObject o = s.insert("order", e.getAsJsonObject());
            own(c, o);
            o.add("orderBatchCode", batch.get("orderBatchCode"));
            // the energy gift the order receives is received (status 1)
            JsonObject gift = o.has("energyRecordId") ? s.find("energyRecord", "id", StubServer.str(o.get("energyRecordId"))) : null;
            if (gift != null) gift.addProperty("status", 1);
            if (address != null) {
                o.add("shipmentReceiver", address.get("name"));
                o.add("shipmentPhone", address.get("mobile"));
                // The order screens read the shipment's address and tracking number from this object.
                JsonObject shipment = new JsonObject();
                shipment.add("shipmentAddress", shown(address).get("shipmentAddress"));
                o.add("shipmentParams", shipment);
                o.addProperty("shipmentType", 1);
            }
            if (c.body.has("invoiceDTO")) o.add("invoice", c.body.get("invoiceDTO"));
            codes.add(o.get("orderCode"));
            total += StubServer.num(o.get("payTotalAmount"));
            for (JsonElement item : o.getAsJsonArray("orderProducts")) {
                JsonElement line = item.getAsJsonObject().get("groupItemCode");
                if (line != null) s.kind("cart").remove(s.find("cart", "groupItemCode", StubServer.str(line)));
            }
        }
        s.kind("batch").remove(batch);
        JsonObject answer = new JsonObject();
        answer.add("orderBatchCode", batch.get("orderBatchCode"));
        answer.add("orderCodes", codes);
        answer.addProperty("payTotalAmount", money(total));
        return value(answer);
    }

    /** Refuses (支付密码错误) where none of the values sent is the member's pay password; a member with none set passes. */
    static void payPassword(StubServer.Call c, Set<String> sent) {
        JsonObject m = c.member();
        String payPassword = m == null ? null : StubServer.str(m.get("payPassword"));
        boolean ok = payPassword == null;
        for (String x : sent) ok |= StubServer.samePassword(payPassword, x);
        if (!ok) throw fail("支付密码错误");
    }

    /** The caller's unpaid orders the request names by order or batch code. */
    static List<JsonObject> ordersNamed(StubServer s, StubServer.Call c) {
        Set<String> v = values(c.body);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : mine(s, c, "order"))
            if (v.contains(StubServer.str(o.get("orderCode"))) || v.contains(StubServer.str(o.get("orderBatchCode")))) out.add(o);
        // a recharge order (the recharge screen's RECHARGECASH) is paid for its amount
        for (JsonObject r : mine(s, c, "recharge"))
            if (v.contains(StubServer.str(r.get("rechargeCode")))) {
                r.addProperty("payTotalAmount", StubServer.num(r.get("rechargeAmount")));
                out.add(r);
            }
        return out;
    }

    /**
     * Pays the named orders from a balance account the request names (pay password checked, balance
     * taken off, orders to the paid state of the data file's "paid" defaults). A payment host's channel
     * (the data file's "payChannel") answers with the parameter its SDK starts with and changes nothing.
     */
    static JsonElement pay(StubServer s, StubServer.Call c) {
        List<JsonObject> orders = ordersNamed(s, c);
        if (orders.isEmpty()) throw fail("订单不存在");
        Set<String> v = values(c.body), types = deep(c.body, "accountType");
        JsonObject account = null, channel = null;
        for (JsonObject a : mine(s, c, "account")) if (types.contains(StubServer.str(a.get("accountType")))) account = a;
        for (JsonElement e : s.kind("payChannel")) if (types.contains(StubServer.str(e.getAsJsonObject().get("accountType")))) channel = e.getAsJsonObject();
        JsonObject answer = new JsonObject();
        JsonArray resp = new JsonArray();
        answer.add("respAccounts", resp);
        answer.add("respParams", new JsonObject());
        JsonObject params = answer.getAsJsonObject("respParams");
        params.addProperty("payOrderType", firstValue(c.body, "orderType", "payOrderType"));
        params.addProperty("orderBatchNo", firstValue(c.body, "orderBatchCode"));
        params.addProperty("orderCode", firstValue(c.body, "orderCode"));
        double total = 0;
        for (JsonObject o : orders) total += StubServer.num(o.get("payTotalAmount"));
        if (channel != null) {
            // A payment host's channel: the parameter its SDK starts with; the orders stay unpaid until the host says paid.
            String trade = StubServer.str(orders.get(0).has("orderCode") ? orders.get(0).get("orderCode") : orders.get(0).get("rechargeCode"));
            JsonObject start = new JsonObject();
            if (StubServer.str(channel.get("startParam")).startsWith("WX")) {
                JsonObject wx = new JsonObject();
                for (String k : new String[]{"appid", "partnerid", "noncestr", "timestamp", "sign"}) wx.addProperty(k, "");
                wx.addProperty("prepayid", trade);
                wx.addProperty("package", "Sign=WXPay");
                start.addProperty(StubServer.str(channel.get("startParam")), wx.toString());
            } else {
                start.addProperty(StubServer.str(channel.get("startParam")), "method=alipay.trade.app.pay&out_trade_no=" + trade + "&total_amount=" + money(total));
            }
            JsonObject r = new JsonObject();
            r.addProperty("coinType", 1);
            r.add("accountRespType", channel.get("accountType"));
            r.addProperty("payTotalAmount", money(total));
            r.add("accountRespParams", start);
            resp.add(r);
            answer.addProperty("payStatus", 0);
            return answer;
        }
        if (account == null) {
            answer.addProperty("payStatus", 0);
            return answer;
        }
        payPassword(c, v);
        double balance = StubServer.num(account.get("totalAmount"));
        if (balance < total) throw fail("余额不足");
        account.addProperty("totalAmount", money(balance - total));
        record(s, c, account, -total, "订单支付");
        for (JsonObject o : orders) {
            if (o.has("rechargeCode")) {
                // a paid recharge (status 2, 成功) raises the account its order names (type and business; type 1 where it names none)
                o.addProperty("status", 2);
                o.addProperty("payTime", StubServer.now());
                String type = java.util.Objects.toString(StubServer.str(o.get("accountType")), "1"), extra = StubServer.str(o.get("accountExtraIdentify"));
                for (JsonObject a : mine(s, c, "account")) if (type.equals(StubServer.str(a.get("accountType"))) && (extra == null || extra.equals(StubServer.str(a.get("accountExtraIdentify"))))) {
                    a.addProperty("totalAmount", money(StubServer.num(a.get("totalAmount")) + StubServer.num(o.get("rechargeAmount"))));
                    record(s, c, a, StubServer.num(o.get("rechargeAmount")), "余额充值");
                }
                continue;
            }
            if (s.defaults.has("paid")) merge(o, s.defaults.getAsJsonObject("paid"), null);
            o.addProperty("payTime", StubServer.now());
        }
        JsonObject r = new JsonObject();
        r.add("accountType", account.get("accountType"));
        r.addProperty("payAmount", money(total));
        // The pay screen reads the paid account as a cash one paid from a balance, and the order it paid.
        r.addProperty("coinType", 1);
        r.add("accountRespType", account.get("accountType"));
        r.addProperty("payTotalAmount", money(total));
        resp.add(r);
        answer.addProperty("payStatus", 1);
        return answer;
    }

    static void record(StubServer s, StubServer.Call c, JsonObject account, double amount, String remark) {
        JsonObject r = new JsonObject();
        r.add("memberNo", account.get("memberNo"));
        r.add("accountType", account.get("accountType"));
        r.add("accountCode", account.get("accountCode"));
        r.add("accountExtraIdentify", account.get("accountExtraIdentify"));
        // in the fields the account logs read: the amount, type 1 for money out (2 in) and what it was for
        r.addProperty("operationAmount", Math.abs(amount));
        r.addProperty("operationType", amount < 0 ? 1 : 2);
        r.addProperty("balance", StubServer.num(account.get("totalAmount")));
        r.addProperty("sourceDesc", remark);
        r.addProperty("recordCode", s.code("AR"));
        s.insert("accountRecord", r);
    }

    /** A refund applied: a refund record per item named, the item's return state and the order's state from the data file's "refunding" defaults. */
    static JsonElement refund(StubServer s, StubServer.Call c) {
        Set<String> v = values(c.body);
        JsonArray infos = new JsonArray();
        for (JsonElement e : s.kind("order")) {
            JsonObject o = e.getAsJsonObject();
            for (JsonElement i : o.getAsJsonArray("orderProducts") == null ? new JsonArray() : o.getAsJsonArray("orderProducts")) {
                JsonObject item = i.getAsJsonObject();
                if (!v.contains(StubServer.str(item.get("orderItemCode"))) && !v.contains(StubServer.str(o.get("orderCode")))) continue;
                JsonObject r = s.insert("refund", c.body);
                own(c, r);
                r.addProperty("returnCode", s.code("RT"));
                r.add("orderCode", o.get("orderCode"));
                r.add("orderItemCode", item.get("orderItemCode"));
                for (String f : new String[]{"productSkuName", "productSkuImg", "productSkuValues", "buyNum"}) if (item.has(f)) r.add(f, item.get(f));
                if (!r.has("returnAmount")) r.add("returnAmount", item.get("productTotalAmount"));
                // The refund screens read the goods' number and unit price under these names.
                r.add("productSkuNum", item.get("buyNum"));
                r.addProperty("productRealPrice", money(StubServer.num(item.get("productTotalAmount")) / Math.max(1, StubServer.num(item.get("buyNum")))));
                step(s, c, r, "买家发起了退款申请");
                if (s.defaults.has("refunding")) {
                    merge(o, s.defaults.getAsJsonObject("refunding"), null);
                    merge(item, s.defaults.getAsJsonObject("refunding"), null);
                }
                infos.add(r);
            }
        }
        if (infos.size() == 0) throw fail("订单不存在");
        JsonObject answer = new JsonObject();
        answer.add("orderReturnInfoDTOS", infos);
        if (infos.get(0).getAsJsonObject().has("processTimeout")) answer.add("processTimeout", infos.get(0).getAsJsonObject().get("processTimeout"));
        return answer;
    }

    /** A step of a refund's history (the refund flow records): who, when, what. */
    static void step(StubServer s, StubServer.Call c, JsonObject refund, String desc) {
        JsonObject m = c.member(), r = new JsonObject();
        r.add("returnCode", refund.get("returnCode"));
        r.addProperty("operatorName", m == null ? null : StubServer.str(m.get("nickname")));
        r.addProperty("processDesc", desc);
        r.add("remark", c.body.get("remark"));
        for (String f : new String[]{"userName", "images", "logisticsInfo"}) if (c.body.has(f)) r.add(f, c.body.get(f));
        own(c, s.insert("refundProcess", r)).addProperty("createTime", StubServer.now());
    }

    /**
     * The buyer's step on a refund (commitProcess), named by processType or returnType: withdrawing
     * closes it (process type 6), sending the goods back records the logistics in its process
     * parameters and waits for the shop to receive them (15); each step joins its history.
     */
    static JsonElement process(StubServer s, StubServer.Call c) {
        String code = firstValue(c.body, "returnCode");
        JsonObject r = code == null ? null : s.find("refund", "returnCode", code);
        if (r == null) throw fail("退款不存在");
        String action = firstValue(c.body, "processType", "returnType");
        String desc = "买家提交了处理";
        if ("USER_CANCEL_APPLY".equals(action)) {
            r.addProperty("processType", 6);
            desc = "买家撤销了退款申请";
        } else if ("USER_BACK_GOODS".equals(action)) {
            JsonObject param = r.has("processParam") ? new com.google.gson.JsonParser().parse(StubServer.str(r.get("processParam"))).getAsJsonObject() : new JsonObject();
            if (c.body.has("logisticsInfo")) for (Map.Entry<String, JsonElement> e : c.body.getAsJsonObject("logisticsInfo").entrySet()) param.add(e.getKey(), e.getValue());
            r.addProperty("processParam", param.toString());
            r.addProperty("processType", 15);
            desc = "买家已退货，等待商家收货";
        }
        r.addProperty("processDesc", desc);
        step(s, c, r, desc);
        return value(new JsonObject());
    }

    /**
     * Evaluations: one record per product object of the request's lists (else the request itself),
     * with the caller's name and head image; the items named are marked commented and their orders
     * take the data file's "commented" defaults.
     */
    static JsonElement comment(StubServer s, StubServer.Call c, String kind) {
        List<JsonObject> parts = new ArrayList<JsonObject>();
        JsonObject top = new JsonObject();
        for (Map.Entry<String, JsonElement> e : c.body.entrySet()) {
            if (e.getValue().isJsonPrimitive()) top.add(e.getKey(), e.getValue());
            if (e.getValue().isJsonArray())
                for (JsonElement x : e.getValue().getAsJsonArray()) if (x.isJsonObject() && product(s, x) != null) parts.add(x.getAsJsonObject());
        }
        if (parts.isEmpty()) parts.add(c.body);
        JsonObject m = c.member();
        for (JsonObject p : parts) {
            JsonObject r = s.insert(kind, top);
            merge(r, p, null);
            own(c, r);
            if (m != null) for (String f : new String[]{"nickname", "headImage"}) if (m.has(f)) r.add(f, m.get(f));
            Set<String> v = values(p);
            for (JsonObject o : mine(s, c, "order")) {
                for (JsonElement i : o.has("orderProducts") ? o.getAsJsonArray("orderProducts") : new JsonArray()) {
                    if (!v.contains(StubServer.str(i.getAsJsonObject().get("orderItemCode")))) continue;
                    i.getAsJsonObject().addProperty("isComment", 1);
                    if (s.defaults.has("commented")) merge(o, s.defaults.getAsJsonObject("commented"), null);
                }
            }
        }
        return value(new JsonObject());
    }

    /** What may be refunded of the items (or orders) the request names, with the refund it names if any. */
    static JsonElement returnInfo(StubServer s, StubServer.Call c) {
        Set<String> v = values(c.body);
        JsonObject answer = new JsonObject();
        for (JsonElement e : s.kind("refund")) if (v.contains(StubServer.str(e.getAsJsonObject().get("returnCode")))) answer = copy(e.getAsJsonObject());
        if (answer.has("orderItemCode")) v.add(StubServer.str(answer.get("orderItemCode")));
        JsonArray items = new JsonArray();
        double max = 0;
        for (JsonElement e : s.kind("order")) {
            JsonObject o = e.getAsJsonObject();
            boolean whole = v.contains(StubServer.str(o.get("orderCode"))) && !answer.has("orderItemCode");
            for (JsonElement i : o.has("orderProducts") ? o.getAsJsonArray("orderProducts") : new JsonArray()) {
                JsonObject item = i.getAsJsonObject();
                if (!whole && !v.contains(StubServer.str(item.get("orderItemCode")))) continue;
                JsonObject r = new JsonObject();
                for (String f : new String[]{"orderItemCode", "productSkuName", "productSkuImg", "productSkuValues"}) if (item.has(f)) r.add(f, item.get(f));
                r.addProperty("productRealPrice", StubServer.num(item.get("productTotalAmount")) / Math.max(1, StubServer.num(item.get("buyNum"))));
                r.addProperty("leftReturnNum", (int) StubServer.num(item.get("buyNum")));
                max += StubServer.num(item.get("productTotalAmount"));
                items.add(r);
            }
        }
        if (items.size() == 0) throw fail("订单不存在");
        answer.add("orderItems", items);
        answer.addProperty("maxReturnAmount", money(max));
        return answer;
    }

    /** The caller's accounts of the types the request names (all if it names none) in accountList, with their sum. */
    static JsonElement accounts(StubServer s, StubServer.Call c, String kind) {
        Set<String> v = values(c.body);
        List<JsonObject> all = mine(s, c, kind), hit = new ArrayList<JsonObject>();
        for (JsonObject a : all) if (v.contains(StubServer.str(a.get("accountType")))) hit.add(a);
        if (hit.isEmpty()) hit = all;
        double total = 0;
        for (JsonObject a : hit) total += StubServer.num(a.get("totalAmount"));
        JsonObject answer = new JsonObject();
        answer.add("accountList", toArray(hit));
        answer.addProperty("totalAmount", money(total));
        return answer;
    }

    /**
     * Moves an amount from the caller's record of a kind (the one whose type or address the request
     * names, else the first) to the record of another owner that the request names.
     */
    static JsonElement transfer(StubServer s, StubServer.Call c, String kind, String field) {
        Set<String> v = values(c.body);
        JsonObject from = null, to = null;
        boolean fromNamed = false;
        for (JsonElement e : s.kind(kind)) {
            JsonObject a = e.getAsJsonObject();
            boolean named = v.contains(StubServer.str(a.get("accountType"))) || v.contains(StubServer.str(a.get("address")))
                    || v.contains(StubServer.str(a.get("accountCode")));
            boolean own = c.memberNo != null && c.memberNo.equals(StubServer.str(a.get("memberNo")));
            if (own && (from == null || named && !fromNamed)) {
                from = a;
                fromNamed = named;
            } else if (!own && (named || v.contains(StubServer.str(a.get("memberNo"))) || v.contains(StubServer.str(a.get("mobile"))))) to = a;
        }
        double amount = first(c.body, 0, "amount", "transferAmount", "fromAmount", "money", "num", "number", "value");
        if (from == null || to == null) throw fail("账户不存在");
        if (amount <= 0) throw fail("请输入金额");
        if (StubServer.num(from.get(field)) < amount) throw fail("余额不足");
        from.addProperty(field, money(StubServer.num(from.get(field)) - amount));
        to.addProperty(field, money(StubServer.num(to.get(field)) + amount));
        record(s, c, from, -amount, "转出");
        record(s, c, to, amount, "转入");
        // a move between wallets is in each one's transactions: sent (status 1), direction 1 the outgoing
        if (from.has("address")) for (JsonObject a : new JsonObject[]{from, to}) {
            JsonObject t = new JsonObject();
            t.add("memberNo", a.get("memberNo"));
            t.add("fromAddress", from.get("address"));
            t.add("toAddress", to.get("address"));
            t.addProperty("value", String.valueOf(amount));
            t.addProperty("direction", a == from ? 1 : 0);
            t.addProperty("sendStatus", 1);
            t.addProperty("createTime", StubServer.now());
            s.insert("walletTransaction", t);
        }
        JsonObject out = copy(from);
        // a fourth word names the field that answers the amount moved (giveTicket's giveAmount)
        if (c.arg(4) != null) out.addProperty(c.arg(4), amount);
        return value(out);
    }
}
