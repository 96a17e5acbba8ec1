#!/usr/bin/env python3
"""Android part of the Maven build, run at generate-sources (see pom.xml).

1. Unpacks the AARs that maven-dependency-plugin copied (classes into target/classes, test-only
   ones into target/test-classes) and copies each library's res/ with the syntax-only rewrites
   that Debian's aapt (v1) needs.
2. Merges the libraries' manifest entries into the app's manifest and runs aapt: R.java for the
   app and every library package, and the resources apk.
3. Writes the test_config.properties that Robolectric reads.
"""
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

base, target, package = sys.argv[1:4]
ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_jar(data, dest):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as z:
        for n in z.namelist():
            if n.endswith(".class") and not n.startswith("META-INF/"):
                z.extract(n, dest)
            elif not n.endswith("/") and not n.startswith("META-INF/MANIFEST"):
                z.extract(n, dest)


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', text)
    text = re.sub(r'<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def predeclare_ids(res):
    used, declared = set(), set()
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        text = open(path, encoding="utf-8").read()
        used.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            declared.update(re.findall(r'<item[^>]*type="id"[^>]*name="([^"]+)"', text))
            declared.update(re.findall(r'<item[^>]*name="([^"]+)"[^>]*type="id"', text))
    missing = sorted(used - declared)
    if missing:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        with open(os.path.join(res, "values", "zz_predeclared_ids.xml"), "w") as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            for i in missing:
                f.write(f'  <item type="id" name="{i}"/>\n')
            f.write('</resources>\n')


def copy_res(src, dest):
    shutil.rmtree(dest, ignore_errors=True)
    for d in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)(-|$)', d)
        if m and int(m.group(1)) >= 30:
            continue
        os.makedirs(os.path.join(dest, d))
        for f in os.listdir(os.path.join(src, d)):
            s, t = os.path.join(src, d, f), os.path.join(dest, d, f)
            if d.startswith("values") and f.endswith(".xml"):
                open(t, "w", encoding="utf-8").write(fix_values(open(s, encoding="utf-8").read()))
            else:
                shutil.copy2(s, t)
    predeclare_ids(dest)


def unpack_aars():
    """Returns [(package, res dir or None, manifest text)] of the main AARs."""
    libs = []
    main = {os.path.basename(p) for p in glob.glob(os.path.join(target, "aar/main/*.aar"))}
    for path in sorted(glob.glob(os.path.join(target, "aar/test/*.aar"))):
        name = os.path.basename(path)
        dest = os.path.join(target, "classes" if name in main else "test-classes")
        stamp = os.path.join(target, "aar", name + ".unpacked")
        with zipfile.ZipFile(path) as z:
            names = z.namelist()
            manifest = z.read("AndroidManifest.xml").decode("utf-8")
            if not os.path.exists(stamp):
                for n in names:
                    if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                        unpack_jar(z.read(n), dest)
                open(stamp, "w").close()
            if name not in main:
                continue
            pkg = re.search(r'package="([^"]+)"', manifest).group(1)
            has_r = "R.txt" in names and z.read("R.txt").strip()
            res = None
            if any(n.startswith("res/") and not n.endswith("/") for n in names):
                raw = os.path.join(target, "aar-raw", name)
                shutil.rmtree(raw, ignore_errors=True)
                for n in names:
                    if n.startswith("res/"):
                        z.extract(n, raw)
                res = os.path.join(target, "aar-res", name)
                copy_res(os.path.join(raw, "res"), res)
            libs.append((pkg, res, manifest, bool(has_r)))
    return libs


def merge_manifest(libs):
    ET.register_namespace("android", ANDROID)
    ET.register_namespace("tools", TOOLS)
    app = ET.parse(os.path.join(base, "src/main/AndroidManifest.xml")).getroot()
    application = app.find("application")
    for pkg, _, text, _ in libs:
        lib = ET.fromstring(text.replace("${applicationId}", package))
        for perm in lib.findall("uses-permission") + lib.findall("permission"):
            app.insert(0, perm)
        la = lib.find("application")
        if la is None:
            continue
        for child in la:
            if child.get(f"{{{TOOLS}}}node") == "remove":
                continue
            name = child.get(f"{{{ANDROID}}}name", "")
            if name.startswith("."):
                child.set(f"{{{ANDROID}}}name", pkg + name)
            application.append(child)
    out = os.path.join(target, "AndroidManifest.xml")
    ET.ElementTree(app).write(out, encoding="utf-8", xml_declaration=True)
    return out


def aapt(manifest, libs):
    app_res = os.path.join(target, "res-app")
    copy_res(os.path.join(base, "src/main/res"), app_res)
    gen = os.path.join(target, "generated-sources/r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-S", app_res]
    for _, res, _, _ in libs:
        if res:
            cmd += ["-S", res]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk]
    extra = sorted({pkg for pkg, _, _, has_r in libs if has_r and pkg != package})
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    subprocess.run(cmd, check=True)
    return apk


def test_config(manifest, apk):
    d = os.path.join(target, "test-classes/com/android/tools")
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                f"android_custom_package={package}\n")


libs = unpack_aars()
manifest = merge_manifest(libs)
test_config(manifest, aapt(manifest, libs))
