#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), from the project's root.

1. Links the first-commit sources that are not listed in build/excluded-sources.txt into
   target/generated-sources/src-main (symbolic links: the files stay where they stand).
2. Unpacks the AARs that Maven copied to target/aars: classes into fresh target/classes (test-only
   AARs into target/test-classes), resources normalised so that Debian's aapt1 can link them.
3. Links src/main/res with the libraries' resources against API 29's framework-res.apk into
   target/android/resources.ap_, and writes R classes for the app and every library package,
   with the same values (styleable arrays sorted, android attributes newer than API 29 put back).
4. Writes the test_config.properties that Robolectric reads, and puts Robolectric's system fonts
   ahead of the app's own package fonts on the test class path.
With --kapt-dedupe (run after kapt): drops each generated class that the first commit already holds.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.getcwd()
T = os.path.join(ROOT, "target")
GEN = os.path.join(T, "generated-sources")
AAR_DIR = os.path.join(T, "aar")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "net.lorrefen.foxnovel"
ANDROID_ALL = os.path.expanduser(
    "~/.m2/repository/org/robolectric/android-all/15-robolectric-14663667-2/android-all-15-robolectric-14663667-2.jar")
NATIVERUNTIME = os.path.expanduser(
    "~/.m2/repository/org/robolectric/nativeruntime-dist-compat/1.0.19/nativeruntime-dist-compat-1.0.19.jar")


def ant(pat):
    out, i = "", 0
    while i < len(pat):
        if pat.startswith("**/", i): out += "(?:.*/)?"; i += 3
        elif pat.startswith("**", i): out += ".*"; i += 2
        elif pat[i] == "*": out += "[^/]*"; i += 1
        elif pat[i] == "?": out += "[^/]"; i += 1
        else: out += re.escape(pat[i]); i += 1
    return re.compile(out + ("(?:/.*)?" if pat.endswith("/") else "") + "$")


def link_sources():
    src = os.path.join(ROOT, "src/main/java")
    dst = os.path.join(GEN, "src-main")
    pats = []
    excl = os.path.join(ROOT, "build/excluded-sources.txt")
    if os.path.isfile(excl):
        pats = [ant(l.strip()) for l in open(excl) if l.strip() and not l.startswith("#")]
    shutil.rmtree(dst, ignore_errors=True)
    n = 0
    for d, _, files in os.walk(src):
        for f in files:
            if not f.endswith((".kt", ".java")):
                continue
            rel = os.path.relpath(os.path.join(d, f), src)
            if any(p.match(rel) for p in pats):
                continue
            target = os.path.join(dst, rel)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            os.symlink(os.path.join(d, f), target)
            n += 1
    print(f"prepare: {n} sources in the build")


def android_attrs_api29():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101[0-9a-f]{4} android:attr/(\w+)", out))


def android_attr_ids():
    """android.R.attr of android-all (API 35): name -> id."""
    out = subprocess.run(["javap", "-constants", "-cp", ANDROID_ALL, "android.R$attr"],
                         capture_output=True, text=True).stdout
    return {m.group(1): int(m.group(2)) for m in re.finditer(r"int (\w+) = (-?\d+);", out)}


def normalise_res(res, known):
    """Rewrites an AAR's res/ in place so that aapt1 (API 29) links it."""
    for d in os.listdir(res):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, d))
    unknown = lambda name: name not in known
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        orig = text
        kind = os.path.basename(os.path.dirname(path)).split("-")[0]
        if kind == "values":
            text = re.sub(r"<id\s+name=", "<item type=\"id\" name=", text)
            text = re.sub(r"<dimen\s+name=\"(\w+)\">\s*(-?[\d.]+%)\s*</dimen>",
                          r'<item type="fraction" name="\1">\2</item>', text)
            text = re.sub(r'<item\s+name="android:(\w+)"[^>]*>.*?</item>',
                          lambda m: "" if unknown(m.group(1)) else m.group(0), text, flags=re.S)
            text = re.sub(r'<item\s+name="android:(\w+)"[^>]*/>',
                          lambda m: "" if unknown(m.group(1)) else m.group(0), text)

            def styleable(m):
                body, seen = m.group(2), set()

                def attr(a):
                    name = re.search(r'name="([\w:]+)"', a.group(1)).group(1)
                    if name in seen or (name.startswith("android:") and unknown(name[8:])):
                        return ""
                    seen.add(name)
                    return '<attr name="%s"/>' % name if name.startswith("android:") else a.group(0)
                body = re.sub(r'<attr\b([^>]*?)(?:/>|>.*?</attr>)', attr, body, flags=re.S)
                return m.group(1) + body + m.group(3)
            text = re.sub(r"(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", styleable, text, flags=re.S)
        else:
            text = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m.group(1)) else m.group(0), text)
            if kind == "layout":
                text = re.sub(r'"@id/', '"@+id/', text)
        if text != orig:
            open(path, "w", encoding="utf-8").write(text)
    # percentage dimens became fractions: so do their references
    fractions = set()
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        fractions.update(re.findall(r'<item type="fraction" name="(\w+)">', open(path, encoding="utf-8").read()))
    if fractions:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            text = open(path, encoding="utf-8").read()
            new = re.sub(r"@dimen/(\w+)", lambda m: "@fraction/" + m.group(1) if m.group(1) in fractions else m.group(0), text)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)
    # <macro> elements: expand @macro/name references, then drop the definitions
    macros = {}
    for path in glob.glob(os.path.join(res, "values*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        for m in re.finditer(r'<macro\s+name="(\w+)">(.*?)</macro>', text, flags=re.S):
            macros[m.group(1)] = m.group(2).strip()
    if macros:
        for path in glob.glob(os.path.join(res, "*", "*.xml")):
            text = open(path, encoding="utf-8").read()
            new = re.sub(r'<macro\s+name="\w+">.*?</macro>', "", text, flags=re.S)
            new = re.sub(r"@macro/(\w+)", lambda m: macros.get(m.group(1), m.group(0)), new)
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    main = {os.path.basename(p) for p in glob.glob(os.path.join(T, "aars/main/*.aar"))}
    libs = []
    for aar in sorted(glob.glob(os.path.join(T, "aars/all/*.aar"))):
        name = os.path.basename(aar)[:-4]
        out = os.path.join(AAR_DIR, name)
        classes = os.path.join(T, "aar-classes", "main" if os.path.basename(aar) in main else "test")
        stamp = os.path.join(out, ".done")
        if not os.path.exists(stamp) or not os.path.isdir(classes):
            shutil.rmtree(out, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(out)
            os.makedirs(classes, exist_ok=True)
            for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        for member in z.namelist():
                            # .kotlin_module files let Kotlin find the libraries' top-level functions
                            if (member.endswith(".class") and not member.startswith("META-INF/")) or member.endswith(".kotlin_module"):
                                z.extract(member, classes)
            if os.path.isdir(os.path.join(out, "res")):
                normalise_res(os.path.join(out, "res"), KNOWN)
            open(stamp, "w").close()
        manifest = os.path.join(out, "AndroidManifest.xml")
        pkg = re.search(r'package="([\w.]+)"', open(manifest).read()).group(1) if os.path.exists(manifest) else None
        libs.append((name, out, pkg, os.path.basename(aar) in main))
    # fresh output folders hold only the libraries' classes: no class of a source that left the
    # build stays behind to hide a compile error
    for kind, folder in (("main", "classes"), ("test", "test-classes")):
        shutil.rmtree(os.path.join(T, folder), ignore_errors=True)
        if os.path.isdir(os.path.join(T, "aar-classes", kind)):
            subprocess.run(["cp", "-al", os.path.join(T, "aar-classes", kind), os.path.join(T, folder)], check=True)
    return libs


def read_symbols(path):
    """R.txt -> {(type, name): value-string} plus styleable children in order."""
    syms, styleables = {}, {}
    for line in open(path):
        parts = line.split(None, 3)
        if len(parts) < 4:
            continue
        jtype, rtype, name, value = parts
        if jtype == "int[]":
            styleables[name] = []
        elif rtype == "styleable":
            syms[(rtype, name)] = value.strip()
        else:
            syms[(rtype, name)] = value.strip()
    return syms, styleables


def write_r_classes(libs):
    app_syms, _ = read_symbols(os.path.join(T, "android/R.txt"))
    ids = {}
    attr_ids = {}
    for (rtype, name), value in app_syms.items():
        if rtype == "attr":
            attr_ids[name] = int(value, 16)
    android_ids = android_attr_ids()
    # collect styleable children from the resources' declare-styleable definitions
    decl = {}
    res_dirs = [os.path.join(ROOT, "src/main/res")] + [os.path.join(d, "res") for _, d, _, _ in libs]
    for rd in res_dirs:
        for path in glob.glob(os.path.join(rd, "values*", "*.xml")):
            text = open(path, encoding="utf-8").read()
            for m in re.finditer(r'<declare-styleable\s+name="(\w+)"[^>]*>(.*?)</declare-styleable>', text, flags=re.S):
                lst = decl.setdefault(m.group(1), [])
                for a in re.findall(r'<attr\b[^>]*?name="([\w:]+)"', m.group(2)):
                    if a not in lst:
                        lst.append(a)
    # android attributes that normalise_res dropped: take them back from the libraries' R.txt
    for _, d, _, _ in libs:
        f = os.path.join(d, "R.txt")
        if not os.path.exists(f):
            continue
        for line in open(f):
            parts = line.split(None, 3)
            if len(parts) == 4 and parts[0] == "int" and parts[1] == "styleable":
                for s in sorted(decl, key=len, reverse=True):
                    if parts[2].startswith(s + "_android_") and parts[2][len(s) + 9:] in android_ids:
                        a = "android:" + parts[2][len(s) + 9:]
                        if a not in decl[s]:
                            decl[s].append(a)
                        break
    styleables = {}
    for s, attrs in decl.items():
        resolved = []
        for a in attrs:
            v = android_ids.get(a[8:]) if a.startswith("android:") else attr_ids.get(a.split(":")[-1])
            if v is not None:
                resolved.append((v, a))
        resolved.sort()
        styleables[s] = resolved

    def render(pkg, only=None):
        types = {}
        for (rtype, name), value in app_syms.items():
            if rtype == "styleable" or (only is not None and (rtype, name) not in only):
                continue
            types.setdefault(rtype, []).append("    public static final int %s = %s;" % (name, value))
        lines = ["package %s;" % pkg, "", "public final class R {"]
        for rtype in sorted(types):
            lines.append("  public static final class %s {" % rtype)
            lines.extend(sorted(types[rtype]))
            lines.append("  }")
        lines.append("  public static final class styleable {")
        for s in sorted(styleables):
            if only is not None and ("styleable", s) not in only:
                continue
            vals = styleables[s]
            lines.append("    public static final int[] %s = { %s };" % (s, ", ".join("0x%08x" % v for v, _ in vals)))
            for i, (_, a) in enumerate(vals):
                lines.append("    public static final int %s_%s = %d;" % (s, a.replace(":", "_"), i))
        lines.append("  }")
        lines.append("}")
        return "\n".join(lines) + "\n"

    rdir = os.path.join(GEN, "r")
    shutil.rmtree(rdir, ignore_errors=True)
    texts = {APP_PACKAGE: render(APP_PACKAGE)}
    for _, d, pkg, is_main in libs:
        rtxt = os.path.join(d, "R.txt")
        if pkg and is_main and pkg != APP_PACKAGE and os.path.exists(rtxt):
            only = set()
            for line in open(rtxt):
                parts = line.split(None, 3)
                if len(parts) == 4:
                    only.add((parts[1], parts[2]))
            texts[pkg] = render(pkg, only)
    for pkg, text in texts.items():
        d = os.path.join(rdir, *pkg.split("."))
        os.makedirs(d, exist_ok=True)
        open(os.path.join(d, "R.java"), "w").write(text)


def link_resources(libs):
    out = os.path.join(T, "android")
    os.makedirs(out, exist_ok=True)
    tmpj = os.path.join(out, "aapt-java")
    os.makedirs(tmpj, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src/main/AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", os.path.join(ROOT, "src/main/res")]
    for _, d, _, is_main in libs:
        if is_main and os.path.isdir(os.path.join(d, "res")):
            cmd += ["-S", os.path.join(d, "res")]
    if os.path.isdir(os.path.join(ROOT, "src/main/assets")):
        cmd += ["-A", os.path.join(ROOT, "src/main/assets")]
    cmd += ["--custom-package", APP_PACKAGE, "-J", tmpj, "--output-text-symbols", out,
            "-F", os.path.join(out, "resources.ap_")]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("prepare: aapt failed")


def test_config():
    d = os.path.join(T, "test-classes/com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src/main/AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(T, "android/resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)
    # Robolectric's native runtime finds the system fonts as the class path resource fonts/; the
    # app's own package fonts (in target/classes) would be found first, so they go ahead of it.
    with zipfile.ZipFile(NATIVERUNTIME) as z:
        z.extractall(os.path.join(T, "test-classes"), [n for n in z.namelist() if n.startswith("fonts/")])


def kapt_dedupe():
    src = os.path.join(GEN, "src-main")
    for d, _, files in os.walk(os.path.join(GEN, "kapt")):
        for f in files:
            stem = os.path.splitext(f)[0]
            rel = os.path.relpath(d, os.path.join(GEN, "kapt", "compile"))
            if any(os.path.exists(os.path.join(src, rel, stem + ext)) for ext in (".kt", ".java")):
                os.remove(os.path.join(d, f))


if __name__ == "__main__":
    if sys.argv[1:] == ["--kapt-dedupe"]:
        kapt_dedupe()
        sys.exit(0)
    KNOWN = android_attrs_api29()
    link_sources()
    libs = unpack_aars()
    link_resources(libs)
    write_r_classes(libs)
    test_config()
