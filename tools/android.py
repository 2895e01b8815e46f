#!/usr/bin/env python3
"""Android resource steps of the Maven build, for Debian's aapt (version 1).

  android.py unpack TARGET          (deps module) every AAR in TARGET/aars: classes into TARGET/classes,
                                    res/ (made readable for aapt 1), R.txt, manifest, assets into TARGET/aar/NAME/
  android.py link APP DEPS_TARGET ANDROID_ALL_JAR
                                    (app module) aapt links src/main/res with the AARs' res into
                                    APP/target/app.ap_ and writes R.java for the app and for each library package.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.altatia.app176177"
# Library R classes that src/main/java holds itself, with their own ids.
OWN_R = {"androidx.lifecycle.runtime", "androidx.savedstate.ktx"}


def unpack(target):
    classes = os.path.join(target, "classes")
    out = os.path.join(target, "aar")
    os.makedirs(classes, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(target, "aars", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(out, name)
        if os.path.exists(os.path.join(dest, ".done")) and os.path.getmtime(os.path.join(dest, ".done")) >= os.path.getmtime(aar):
            continue
        shutil.rmtree(dest, ignore_errors=True)
        os.makedirs(dest)
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    extract_jar(z.read(entry), classes)
                elif entry.startswith(("res/", "assets/")) or entry in ("R.txt", "AndroidManifest.xml"):
                    if not entry.endswith("/"):
                        z.extract(entry, dest)
        if os.path.isdir(os.path.join(dest, "res")):
            fix_res(os.path.join(dest, "res"))
        open(os.path.join(dest, ".done"), "w").close()


def extract_jar(data, classes):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as j:
        for entry in j.namelist():
            if entry.endswith("/") or entry.upper() in ("META-INF/MANIFEST.MF",) or re.match(r"META-INF/.*\.(SF|RSA|DSA)$", entry, re.I):
                continue
            j.extract(entry, classes)


def fix_res(res):
    """Rewrites what aapt 1 does not read in resources written for aapt 2."""
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        folder = os.path.basename(os.path.dirname(path))
        text = open(path, encoding="utf-8").read()
        new = text
        if folder.startswith("values"):
            new = re.sub(r"<id\s+name=(\"[^\"]*\")\s*/>", r'<item type="id" name=\1/>', new)
            new = re.sub(r"<id\s+name=(\"[^\"]*\")\s*>\s*</id>", r'<item type="id" name=\1/>', new)
            new = re.sub(r"<macro\b[^>]*>.*?</macro>", "", new, flags=re.S)
            new = re.sub(r"<attr\s+format=\"[^\"]*\"\s+(name=\"android:[^\"]+\")", r"<attr \1", new)
            new = re.sub(r"(<attr\s+name=\"android:[^\"]+\")\s+format=\"[^\"]*\"", r"\1", new)
            new = re.sub(r"<dimen\s+(name=\"[^\"]*\")>\s*(-?[0-9.]+%)\s*</dimen>", r'<item \1 type="dimen" format="fraction">\2</item>', new)
            new = re.sub(r"<string(\s+name=\"[^\"]*\")>((?:(?!</string>).)*%l?[sd](?:(?!</string>).)*%l?[sd](?:(?!</string>).)*)</string>",
                         lambda m: m.group(0) if re.search(r"%\d\$", m.group(2)) else '<string%s formatted="false">%s</string>' % (m.group(1), m.group(2)),
                         new, flags=re.S)
        else:
            new = new.replace('"@id/', '"@+id/')
        if new != text:
            open(path, "w", encoding="utf-8").write(new)


def run(cmd):
    p = subprocess.run(cmd, capture_output=True, text=True)
    noise = re.compile(r"ResourceType|^\s*$|entry count inconsistent|Warning: AndroidManifest.xml already defines|"
                       r"warning: string '.*' has no default translation|warning: string '.*' is missing|"
                       r"nothing matches overlay file|marked untranslatable but exists")
    for line in (p.stdout + p.stderr).splitlines():
        if not noise.search(line):
            print(line)
    if p.returncode:
        sys.exit("failed: " + " ".join(cmd[:3]))


def framework_supplement(android_all, work):
    """aapt 1 knows the framework of API 29 only; the libraries name newer framework resources
    (android:attr/lStar, android:color/system_*...). This builds a small package 'android' that declares
    the newer public ones with their real ids, read from android-all's android.R."""
    apk = os.path.join(work, "framework-supplement.apk")
    if os.path.exists(apk):
        return apk
    known = set()
    dump = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:(\w+)/(\w+)", dump):
        known.add((m.group(1), m.group(2)))
    res = os.path.join(work, "supplement", "res", "values")
    os.makedirs(res, exist_ok=True)
    publics, defs = [], []
    for kind in ("attr", "color", "dimen", "drawable", "id", "integer", "string", "style", "bool", "layout", "interpolator", "anim", "array", "fraction", "mipmap"):
        p = subprocess.run(["javap", "-cp", android_all, "-constants", "android.R$" + kind], capture_output=True, text=True)
        for m in re.finditer(r"public static final int (\w+) = (-?\d+);", p.stdout):
            name, value = m.group(1), int(m.group(2))
            rname = name.replace("_", ".") if kind == "style" else name
            if (kind, rname) in known or (kind, name) in known:
                continue
            publics.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, rname, value & 0xffffffff))
            defs.append({
                "attr": '<attr name="%s" format="reference|string|integer|boolean|color|float|dimension|fraction"/>',
                "color": '<color name="%s">#ff000000</color>',
                "dimen": '<dimen name="%s">0dp</dimen>',
                "integer": '<integer name="%s">0</integer>',
                "bool": '<bool name="%s">false</bool>',
                "string": '<string name="%s"></string>',
                "style": '<style name="%s" parent=""/>',
                "fraction": '<item type="fraction" name="%s">0%%</item>',
            }.get(kind, '<item type="' + kind + '" name="%s">@null</item>') % rname)
    with open(os.path.join(res, "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(defs + publics) + "\n</resources>\n")
    manifest = os.path.join(work, "supplement", "AndroidManifest.xml")
    with open(manifest, "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(["aapt", "package", "-f", "-x", "-M", manifest, "-S", os.path.dirname(res), "-F", apk])
    return apk


def read_symbols(path):
    table = {}
    for line in open(path):
        parts = line.rstrip("\n").split(" ", 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def link(app, deps_target, android_all):
    root = os.path.dirname(app)
    target = os.path.join(app, "target")
    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    supplement = framework_supplement(android_all, target)
    libs = [d for d in sorted(glob.glob(os.path.join(deps_target, "aar", "*"))) if os.path.isdir(os.path.join(d, "res"))]
    assets = os.path.join(target, "assets")
    shutil.rmtree(assets, ignore_errors=True)
    for d in [os.path.join(root, "src", "main")] + sorted(glob.glob(os.path.join(deps_target, "aar", "*"))):
        if os.path.isdir(os.path.join(d, "assets")):
            shutil.copytree(os.path.join(d, "assets"), assets, dirs_exist_ok=True)
    os.makedirs(assets, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(root, "src", "main", "res")]
    for d in libs:
        cmd += ["-S", os.path.join(d, "res")]
    cmd += ["-A", assets, "-I", supplement, "-I", FRAMEWORK, "-J", gen, "--output-text-symbols", target,
            "-F", os.path.join(target, "app.ap_")]
    run(cmd)
    symbols = read_symbols(os.path.join(target, "R.txt"))
    packages = {}
    for d in glob.glob(os.path.join(deps_target, "aar", "*")):
        rtxt, manifest = os.path.join(d, "R.txt"), os.path.join(d, "AndroidManifest.xml")
        if not (os.path.exists(rtxt) and os.path.exists(manifest)):
            continue
        package = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
        if package in OWN_R or package == APP_PACKAGE:
            continue
        packages.setdefault(package, {}).update(read_symbols(rtxt))
    for package, entries in packages.items():
        by_type = {}
        for (kind, name) in entries:
            if (kind, name) in symbols:
                by_type.setdefault(kind, []).append((name,) + symbols[(kind, name)])
        lines = ["package %s;" % package, "", "public final class R {"]
        for kind in sorted(by_type):
            lines.append("  public static final class %s {" % kind)
            for name, jtype, value in sorted(by_type[kind]):
                if jtype == "int[]":
                    lines.append("    public static int[] %s = %s;" % (name, value))
                else:
                    lines.append("    public static int %s = %s;" % (name, value))
            lines.append("  }")
        lines.append("}")
        out = os.path.join(gen, *package.split("."))
        os.makedirs(out, exist_ok=True)
        with open(os.path.join(out, "R.java"), "w") as f:
            f.write("\n".join(lines) + "\n")


if __name__ == "__main__":
    if sys.argv[1] == "unpack":
        unpack(sys.argv[2])
    elif sys.argv[1] == "link":
        link(sys.argv[2], sys.argv[3], sys.argv[4])
    else:
        sys.exit(__doc__)
