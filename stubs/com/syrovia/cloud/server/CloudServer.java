/*
 * Stand-in for the label cloud server the app talks to (not to be had): a small working replacement
 * on loopback, on the JDK's HttpServer. It serves the calls of LoginManager, UserManager,
 * ModelManager, LabelsRequest, PrintManager, Font and Logo, and UpdateChecker's update page, from a
 * data folder read at start (users.txt, models.txt, templates.txt + templates/, fonts.txt,
 * logos.txt + logos/, versions.txt); changes (uploads, deletes, print reports) are kept in memory. Sign-in is a plain check against users.txt.
 * Every version is a hash of the data it covers, so it moves whenever the data change. No printer
 * keys are handed out (hello carries no tokens).
 *
 * By hand: java -cp <classes and fastjson> com.syrovia.cloud.server.CloudServer [port] [data folder]
 * then start the app with -Dcloud.url=http://127.0.0.1:<port> -Dupdate.url=http://127.0.0.1:<port>/update/.
 */
package com.syrovia.cloud.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CloudServer {
    /** Status codes of the reply envelope, as ApiResult reads them. */
    public static final int Success = 0, ErrorParam = 2, WrongPassword = 10, NeedFactory = 11, NoPublicVisit = 12,
            NeedRelogin = 19, InvalidObj = 20, InvalidFile = 21;

    /** The loginID UserManager asks the public user list with. */
    static final String PublicLoginID = "6A122477-2D8B-41C8-92F5-216C89260002";

    static final String[] FontFolders = {"/usr/share/fonts", "/usr/local/share/fonts", "/Library/Fonts", "C:\\Windows\\Fonts"};

    /** A line of users.txt: factoryName|factoryID|username|userID|password|userFlag|group. */
    static class User {
        String factoryName, factoryID, username, userID, password, group;
        int userFlag;

        boolean isFactory() {
            return username.isEmpty();
        }
    }

    static class Template {
        String templateID, templateName, content;
    }

    static class Font {
        String fontName, groupName, ext;
        byte[] bytes;
    }

    static class Logo {
        String groupName, logoName, downloadURL;
        int logoFlag;
        byte[] bytes;
    }

    final List<User> users = new ArrayList<>();
    final List<String[]> models = new ArrayList<>();
    /** Templates by upper-cased templateID; the listing says which user holds which. */
    final Map<String, Template> templates = new LinkedHashMap<>();
    final List<String[]> listing = new ArrayList<>();
    final List<Font> fonts = new ArrayList<>();
    final List<Logo> logos = new ArrayList<>();
    final Map<String, User> logins = new LinkedHashMap<>();
    final List<Map<String, String>> printReports = new ArrayList<>();
    /** Rows of versions.txt: apkName|versionCode|versionName|description; the apks put by putVersion. */
    final List<String[]> versions = new ArrayList<>();
    final Map<String, byte[]> apks = new LinkedHashMap<>();

    HttpServer server;
    boolean verbose;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/com/syrovia/cloud/server/data");
        CloudServer cs = start(data, port);
        cs.verbose = true;
        System.out.println("Cloud server stand-in on " + cs.getURL() + " (data " + data.getAbsolutePath() + ")");
        System.out.println("Point the app at it with -Dcloud.url=" + cs.getURL() + " -Dupdate.url=" + cs.getURL() + "/update/");
    }

    /** Reads the data folder and serves on 127.0.0.1; port 0 takes a free one. */
    public static CloudServer start(File dataFolder, int port) throws IOException {
        CloudServer cs = new CloudServer();
        cs.load(dataFolder);
        cs.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        cs.server.createContext("/", cs::handle);
        cs.server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud-server");
            t.setDaemon(true);
            return t;
        }));
        cs.server.start();
        return cs;
    }

    public String getURL() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Stores a template for a user, as an upload does; its version moves with name and content. */
    public synchronized void putTemplate(String userID, String templateID, String templateName, String content) {
        Template t = new Template();
        t.templateID = templateID;
        t.templateName = templateName;
        t.content = content;
        templates.put(templateID.toUpperCase(), t);
        for (String[] l : listing) {
            if (l[0].equalsIgnoreCase(userID) && l[1].equalsIgnoreCase(templateID)) return;
        }
        listing.add(new String[]{userID, templateID});
    }

    /** Takes a template off a user's list, as a delete does. */
    public synchronized boolean removeTemplate(String userID, String templateID) {
        return listing.removeIf(l -> l[0].equalsIgnoreCase(userID) && l[1].equalsIgnoreCase(templateID));
    }

    /** Offers a version of an app on the update page, with its apk when given. */
    public synchronized void putVersion(String apkName, int versionCode, String versionName, String description, byte[] apk) {
        versions.add(new String[]{apkName, String.valueOf(versionCode), versionName, description});
        if (apk != null) apks.put(apkName, apk);
    }

    /** The print reports received so far, each as the form it was sent with. */
    public synchronized List<Map<String, String>> getPrintReports() {
        return new ArrayList<>(printReports);
    }

    // ---------------------------------------------------------------------------------------- data

    void load(File dir) throws IOException {
        for (String[] f : readTable(new File(dir, "users.txt"), 7)) {
            User u = new User();
            u.factoryName = f[0];
            u.factoryID = f[1];
            u.username = f[2];
            u.userID = f[3];
            u.password = f[4];
            u.userFlag = f[5].isEmpty() ? 0 : Integer.parseInt(f[5]);
            u.group = f[6];
            users.add(u);
        }
        models.addAll(readTable(new File(dir, "models.txt"), 3));
        versions.addAll(readTable(new File(dir, "versions.txt"), 4));
        for (String[] f : readTable(new File(dir, "templates.txt"), 3)) {
            File file = new File(dir, "templates/" + f[1] + ".wdfx");
            putTemplate(f[0], f[1], f[2], new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        for (String[] f : readTable(new File(dir, "fonts.txt"), 3)) {
            // A copy of a font this machine has, under the name the list gives it.
            File file = findFont(f[2]);
            if (file == null) {
                System.err.println("CloudServer: font file " + f[2] + " not found, " + f[0] + " left out");
                continue;
            }
            Font font = new Font();
            font.fontName = f[0];
            font.groupName = f[1];
            font.ext = file.getName().substring(file.getName().lastIndexOf('.'));
            font.bytes = Files.readAllBytes(file.toPath());
            fonts.add(font);
        }
        for (String[] f : readTable(new File(dir, "logos.txt"), 4)) {
            Logo logo = new Logo();
            logo.groupName = f[0];
            logo.logoName = f[1];
            logo.downloadURL = "logos/" + f[2];
            logo.logoFlag = f[3].isEmpty() ? 0 : Integer.parseInt(f[3]);
            logo.bytes = Files.readAllBytes(new File(dir, logo.downloadURL).toPath());
            logos.add(logo);
        }
    }

    /** Lines of '|'-separated fields; '#' starts a comment line; missing fields are empty. */
    static List<String[]> readTable(File file, int fields) throws IOException {
        List<String[]> rows = new ArrayList<>();
        if (!file.isFile()) return rows;
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            String[] parts = line.split("\\|", -1);
            String[] row = new String[fields];
            for (int i = 0; i < fields; i++) row[i] = i < parts.length ? parts[i].trim() : "";
            rows.add(row);
        }
        return rows;
    }

    static File findFont(String name) throws IOException {
        File file = new File(name);
        if (file.isAbsolute()) return file.isFile() ? file : null;
        for (String folder : FontFolders) {
            Path root = Paths.get(folder);
            if (!Files.isDirectory(root)) continue;
            try (Stream<Path> paths = Files.walk(root)) {
                Path found = paths.filter(p -> p.getFileName().toString().equalsIgnoreCase(name)).findFirst().orElse(null);
                if (found != null) return found.toFile();
            }
        }
        return null;
    }

    static String hash(Object... parts) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            for (Object p : parts) {
                if (p instanceof byte[]) md.update((byte[]) p);
                else md.update(String.valueOf(p).getBytes(StandardCharsets.UTF_8));
                md.update((byte) 0);
            }
            return hex(md.digest()).substring(0, 12);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02X", b));
        return sb.toString();
    }

    List<User> factoryUsers(String factoryID) {
        List<User> list = new ArrayList<>();
        for (User u : users) {
            if (!u.isFactory() && u.factoryID.equalsIgnoreCase(factoryID)) list.add(u);
        }
        return list;
    }

    List<Template> templatesOf(String userID) {
        List<Template> list = new ArrayList<>();
        for (String[] l : listing) {
            if (l[0].equalsIgnoreCase(userID)) list.add(templates.get(l[1].toUpperCase()));
        }
        return list;
    }

    JSONObject userInfo(User u) {
        JSONObject o = new JSONObject(true);
        o.put("userID", u.userID);
        o.put("username", u.username);
        o.put("userFlag", u.userFlag);
        o.put("hasManagePassword", false);
        o.put("groupName", "/" + u.factoryName + "/" + u.group + "/");
        return o;
    }

    JSONObject userInfos(List<User> list, String factoryID) {
        JSONArray items = new JSONArray();
        for (User u : list) items.add(userInfo(u));
        JSONObject o = new JSONObject(true);
        o.put("version", hash(items));
        o.put("factoryID", factoryID);
        o.put("items", items);
        return o;
    }

    JSONObject modelInfos(String factoryID) {
        JSONArray items = new JSONArray();
        for (String[] m : models) {
            if (!m[0].equalsIgnoreCase(factoryID)) continue;
            JSONObject o = new JSONObject(true);
            o.put("modelName", m[1]);
            o.put("modelSeries", m[2]);
            items.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("version", hash(items));
        o.put("factoryID", factoryID);
        o.put("items", items);
        return o;
    }

    static String templateVersion(Template t) {
        return hash(t.templateName, t.content);
    }

    JSONObject templateInfos(String userID) {
        JSONArray items = new JSONArray();
        for (Template t : templatesOf(userID)) {
            JSONObject o = new JSONObject(true);
            o.put("templateID", t.templateID);
            o.put("templateName", t.templateName);
            o.put("templateVersion", templateVersion(t));
            o.put("templateFlag", 0);
            o.put("templateState", 0);
            items.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("version", hash(items));
        o.put("items", items);
        return o;
    }

    /** The versions a login's client compares: they equal the versions of the lists it fetches. */
    JSONObject versions(User u) {
        JSONObject o = new JSONObject(true);
        o.put("userVersion", userInfos(factoryUsers(u.factoryID), u.factoryID).getString("version"));
        o.put("templateVersion", templateInfos(u.userID).getString("version"));
        o.put("modelVersion", modelInfos(u.factoryID).getString("version"));
        return o;
    }

    JSONObject fontInfos(String language) {
        JSONArray items = new JSONArray();
        for (Font f : fonts) {
            JSONObject o = new JSONObject(true);
            o.put("fontName", f.fontName);
            o.put("fontNameL", f.fontName);
            o.put("fontNameF", f.fontName);
            o.put("groupName", f.groupName);
            o.put("fontVersion", hash(f.bytes));
            items.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("version", hash(items));
        // The client names its cache file after this, so it echoes the request.
        if (language != null && !language.isEmpty()) o.put("language", language);
        if (!fonts.isEmpty()) {
            o.put("defaultFontName", fonts.get(0).fontName);
            o.put("defaultFontNameF", fonts.get(0).fontName);
        }
        o.put("items", items);
        return o;
    }

    JSONObject logoInfos(String language) {
        JSONArray items = new JSONArray();
        for (Logo l : logos) {
            JSONObject o = new JSONObject(true);
            o.put("groupName", l.groupName);
            o.put("groupNameF", l.groupName);
            o.put("logoName", l.logoName);
            o.put("logoNameF", l.logoName);
            o.put("logoFlag", l.logoFlag);
            o.put("downloadURL", l.downloadURL);
            o.put("logoVersion", hash(l.bytes));
            items.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("version", hash(items));
        if (language != null && !language.isEmpty()) o.put("language", language);
        o.put("items", items);
        return o;
    }

    // ------------------------------------------------------------------------------------ requests

    /** A reply that is not a success: statusCode with a text resultInfo. */
    static class Failure extends Exception {
        final int statusCode;

        Failure(int statusCode, String message) {
            super(message);
            this.statusCode = statusCode;
        }
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            if ("POST".equals(method)) {
                parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            }
            if (verbose) System.out.println(method + " " + path + " " + params.keySet());

            if (path.startsWith("/api/")) {
                Object result;
                try {
                    synchronized (this) {
                        result = api(method, path, params);
                    }
                } catch (Failure f) {
                    sendReply(ex, f.statusCode, f.getMessage());
                    return;
                }
                if (result != null) {
                    sendReply(ex, Success, result);
                    return;
                }
            } else {
                byte[] file = "GET".equals(method) ? file(path.substring(1)) : null;
                if (file != null) {
                    send(ex, 200, "application/octet-stream", file);
                    return;
                }
            }
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            params.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** The reply envelope ApiResult reads: statusCode and resultInfo. */
    static void sendReply(HttpExchange ex, int statusCode, Object resultInfo) throws IOException {
        JSONObject o = new JSONObject(true);
        o.put("statusCode", statusCode);
        o.put("resultInfo", resultInfo);
        send(ex, 200, "application/json; charset=utf-8", o.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    User login(Map<String, String> params) throws Failure {
        String loginID = params.get("loginID");
        User u = loginID == null ? null : logins.get(loginID.toUpperCase());
        if (u == null) throw new Failure(NeedRelogin, "login again");
        return u;
    }

    /** The result object of an /api call, null for an unknown call. */
    Object api(String method, String path, Map<String, String> params) throws Failure, IOException {
        String key = method + " " + path.replaceAll("/+$", "");
        switch (key) {
            case "POST /api/login":
                return doLogin(params);
            case "GET /api/login/hello": {
                String loginID = params.get("loginID");
                JSONObject o = new JSONObject(true);
                if (loginID == null || loginID.isEmpty()) return o;
                User u = login(params);
                o.putAll(versions(u));
                o.put("loginID", loginID);
                o.put("helloTime", String.valueOf(System.currentTimeMillis()));
                return o;
            }
            case "GET /api/version":
                return versions(login(params));
            case "GET /api/user": {
                if (PublicLoginID.equalsIgnoreCase(params.get("loginID"))) {
                    List<User> list = new ArrayList<>();
                    for (User u : users) {
                        if (!u.isFactory() && (u.userFlag & 1) == 0) list.add(u);
                    }
                    return userInfos(list, null);
                }
                User u = login(params);
                return userInfos(factoryUsers(u.factoryID), u.factoryID);
            }
            case "GET /api/factory/model": {
                User u = login(params);
                return modelInfos(u.factoryID);
            }
            case "GET /api/version/template": {
                // A login's own templates; otherwise the loginID names a user whose list is public.
                String loginID = params.get("loginID");
                User u = loginID == null ? null : logins.get(loginID.toUpperCase());
                return templateInfos(u != null ? u.userID : loginID);
            }
            case "GET /api/template": {
                Template t = templates.get(String.valueOf(params.get("templateID")).toUpperCase());
                if (t == null) throw new Failure(InvalidObj, "no such template");
                JSONObject o = new JSONObject(true);
                o.put("templateID", t.templateID);
                o.put("templateName", t.templateName);
                o.put("templateVersion", templateVersion(t));
                o.put("templateContent", t.content);
                return o;
            }
            case "POST /api/template": {
                User u = login(params);
                String id = params.get("templateID");
                if (id == null || !id.matches("[0-9A-Za-z_.-]+")) throw new Failure(ErrorParam, "bad templateID");
                String content = params.get("templateContent");
                if (content == null || content.isEmpty()) throw new Failure(InvalidFile, "no template content");
                String userIDs = params.get("userIDs");
                for (String userID : (userIDs == null || userIDs.isEmpty() ? u.userID : userIDs).split(",")) {
                    putTemplate(userID.trim(), id, params.get("templateName"), content);
                }
                JSONObject o = new JSONObject(true);
                o.put("templateID", id);
                o.put("templateName", params.get("templateName"));
                return o;
            }
            case "DELETE /api/template": {
                User u = login(params);
                String id = String.valueOf(params.get("templateID"));
                if (!removeTemplate(u.userID, id)) throw new Failure(InvalidObj, "no such template");
                JSONObject o = new JSONObject(true);
                o.put("templateID", id);
                return o;
            }
            case "POST /api/print": {
                String pages = params.get("pages");
                if (params.get("templateID") == null || pages == null || !pages.matches("\\d+")) {
                    throw new Failure(ErrorParam, "templateID and pages needed");
                }
                printReports.add(Collections.unmodifiableMap(new LinkedHashMap<>(params)));
                return new JSONObject(new LinkedHashMap<>(params));
            }
            case "GET /api/version/font":
            case "GET /api/version/logo": {
                JSONObject o = new JSONObject(true);
                String language = params.get("language");
                o.put("version", (path.endsWith("font") ? fontInfos(language) : logoInfos(language)).getString("version"));
                return o;
            }
            case "GET /api/font":
                return fontInfos(params.get("language"));
            case "GET /api/logo":
                return logoInfos(params.get("language"));
            default:
                return null;
        }
    }

    Object doLogin(Map<String, String> params) throws Failure {
        String factory = params.getOrDefault("factoryName", "");
        String username = params.getOrDefault("username", "");
        String password = params.getOrDefault("password", "");
        List<User> found = new ArrayList<>();
        int loginType = 0;
        // The factory's own account: its name as the user name, no factory named.
        if (factory.isEmpty()) {
            for (User u : users) {
                if (u.isFactory() && u.factoryName.equalsIgnoreCase(username)) found.add(u);
            }
            loginType = 2;
        }
        if (found.isEmpty()) {
            for (User u : users) {
                if (!u.isFactory() && u.username.equalsIgnoreCase(username)
                        && (factory.isEmpty() || u.factoryName.equalsIgnoreCase(factory))) found.add(u);
            }
            loginType = 4;
        }
        if (found.isEmpty()) throw new Failure(WrongPassword, "wrong user name or password");
        if (found.size() > 1) throw new Failure(NeedFactory, "name the factory");
        User u = found.get(0);
        if (hashPassword("").equalsIgnoreCase(password) && !u.password.isEmpty()) {
            // No password: a public visit of the factory or user, where the account allows it.
            if ((u.userFlag & 1) != 0) throw new Failure(NoPublicVisit, "no public visit");
            loginType = u.isFactory() ? 5 : 6;
        } else if (!hashPassword(u.password).equalsIgnoreCase(password)) {
            // A user may also sign in with the factory's password (manage password).
            User f = factoryAccount(u.factoryID);
            if (loginType != 4 || f == null || !hashPassword(f.password).equalsIgnoreCase(password)) {
                throw new Failure(WrongPassword, "wrong user name or password");
            }
            loginType = 3;
        } else if (u.isFactory() && u.password.isEmpty()) {
            loginType = 1;
        }
        String loginID = UUID.randomUUID().toString().toUpperCase();
        logins.put(loginID, u);
        JSONObject o = userInfo(u);
        o.put("loginType", loginType);
        o.put("loginID", loginID);
        o.put("loginTime", String.valueOf(System.currentTimeMillis()));
        o.putAll(versions(u));
        o.put("factoryID", u.factoryID);
        o.put("factoryName", u.factoryName);
        o.put("factoryFlag", 0);
        return o;
    }

    User factoryAccount(String factoryID) {
        for (User u : users) {
            if (u.isFactory() && u.factoryID.equalsIgnoreCase(factoryID)) return u;
        }
        return null;
    }

    /** What the client sends for a password: MD5 of the password and "@", in hex. */
    static String hashPassword(String password) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest((password + "@").getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A font as a zip holding "<fontName>.<ext>", or a logo file; null when there is none. */
    byte[] file(String path) throws IOException {
        synchronized (this) {
            // the update page: <apkName>_V.html tells the newest version, <apkName>.apk is its apk
            String[] newest = null;
            for (String[] v : versions) {
                if (("update/" + v[0] + "_V.html").equals(path) && (newest == null || Integer.parseInt(v[1]) > Integer.parseInt(newest[1]))) newest = v;
            }
            if (newest != null) {
                JSONObject o = new JSONObject(true);
                o.put("versionCode", Integer.parseInt(newest[1]));
                o.put("versionName", newest[2]);
                o.put("description", newest[3]);
                return o.toJSONString().getBytes(StandardCharsets.UTF_8);
            }
            if (path.startsWith("update/") && path.endsWith(".apk")) return apks.get(path.substring(7, path.length() - 4));
            for (Logo l : logos) {
                if (l.downloadURL.equals(path)) return l.bytes;
            }
            for (Font f : fonts) {
                if (("font/" + f.fontName + ".zip").equals(path)) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (ZipOutputStream zip = new ZipOutputStream(buf)) {
                        zip.putNextEntry(new ZipEntry(f.fontName + f.ext));
                        zip.write(f.bytes);
                        zip.closeEntry();
                    }
                    return buf.toByteArray();
                }
            }
        }
        return null;
    }
}
