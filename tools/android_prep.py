#!/usr/bin/env python3
"""Android resource + AAR step for a Maven build (run by exec-maven-plugin in generate-sources).

  android_prep.py BASEDIR BUILDDIR LOCAL_REPO ANDROID_ALL_JAR [EXTRA_R_PACKAGES]

1. Takes every .aar that Maven resolved:
     BUILDDIR/android/aars/*.aar              (copy-dependencies, includeTypes=aar)
     the .aar beside any jar in BUILDDIR/android/classpath.txt   (jar stand-ins, see android_deps.py)
   unpacks it to BUILDDIR/android/exploded/<groupId.artifactId-version>/ and merges its classes.jar
   (+ libs/*.jar) into BUILDDIR/classes, which is on the kotlinc, javac and surefire classpaths.
2. Rewrites the library res/ so that Debian's aapt (v1, Android 10) accepts what AGP/aapt2 emits:
   <id name=..>  ->  <item type="id" name=..>;  <macro> resources inlined;  duplicate <attr>
   inside one <declare-styleable> dropped.
3. Builds BUILDDIR/android/fw-supplement.apk: a package "android" (id 0x01) holding the public
   framework resources added after API 29 (lStar, system_neutral1_600, ...) with their real IDs,
   read from android-all's android.R classes, so library res written for API 31+ links.
4. aapt package -I fw-supplement.apk -I /usr/share/android-framework-res/framework-res.apk
      -S src/main/res -S <each library res> --auto-add-overlay
      -J BUILDDIR/generated-sources/aapt   (R.java: app package, EXTRA_R_PACKAGES, each library package)
      -F BUILDDIR/android/resources.ap_    (binary resources that Robolectric loads)
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile
from pathlib import Path

FRAMEWORK = Path(os.environ.get("ANDROID_FRAMEWORK_RES", "/usr/share/android-framework-res/framework-res.apk"))
SKIP_CLASS_ENTRIES = re.compile(r"^(META-INF/MANIFEST\.MF|module-info\.class|META-INF/versions/.*|META-INF/.*\.(SF|RSA|DSA))$")


def log(msg):
    print(f"[android-prep] {msg}", flush=True)


def run(cmd, **kw):
    p = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if p.returncode != 0:
        sys.stderr.write(p.stdout + p.stderr)
        sys.exit(f"[android-prep] failed: {' '.join(map(str, cmd))[:2000]}")
    return p.stdout


def aar_name(aar: Path, local_repo: Path, from_copy_dir: bool):
    if from_copy_dir:
        return aar.stem                          # groupId.artifactId-version (prependGroupId)
    rel = aar.relative_to(local_repo)            # g/r/o/u/p/artifactId/version/artifactId-version.aar
    group = ".".join(rel.parts[:-3])
    return f"{group}.{aar.stem}"


def merge_jar(jar_bytes_or_path, classes: Path):
    with zipfile.ZipFile(jar_bytes_or_path) as z:
        for info in z.infolist():
            if info.is_dir() or SKIP_CLASS_ENTRIES.match(info.filename):
                continue
            dest = classes / info.filename
            dest.parent.mkdir(parents=True, exist_ok=True)
            with z.open(info) as src, open(dest, "wb") as out:
                shutil.copyfileobj(src, out)


def explode(aar: Path, dest: Path, classes: Path):
    import io
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        for n in names:
            if n.startswith(("res/", "assets/")) or n in ("AndroidManifest.xml", "R.txt"):
                if n.endswith("/"):
                    continue
                target = dest / n
                target.parent.mkdir(parents=True, exist_ok=True)
                target.write_bytes(z.read(n))
        jars = [n for n in names if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar"))]
        for j in jars:
            merge_jar(io.BytesIO(z.read(j)), classes)


# ---------- res fixes for aapt v1 ----------
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)')
DIMEN_PCT = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+%p?)\s*</dimen>')
MACRO_DEF = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>\s*', re.S)
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')
STYLEABLE = re.compile(r'(<declare-styleable\b[^>]*>)(.*?)(</declare-styleable>)', re.S)
ANDROID_ATTR_FMT = re.compile(r'<attr\s+format="[^"]*"\s+name="android:([^"]+)"\s*/>|<attr\s+name="android:([^"]+)"\s+format="[^"]*"\s*/>')
ATTR_IN_STYLEABLE = re.compile(r'<attr\b[^>]*?name="([^"]+)"[^>]*?(?:/>|>.*?</attr>)', re.S)


def fix_resources(res_dirs):
    values_files = [f for d in res_dirs for f in d.glob("values*/*.xml")]
    macros = {}
    for f in values_files:
        t = f.read_text(encoding="utf-8")
        for name, val in MACRO_DEF.findall(t):
            macros[name] = val.strip()

    def expand(v, depth=0):
        return MACRO_REF.sub(lambda m: expand(macros[m.group(1)], depth + 1) if m.group(1) in macros and depth < 20 else m.group(0), v)

    changed = 0
    for d in res_dirs:
        for f in d.rglob("*.xml"):
            t = f.read_text(encoding="utf-8")
            orig = t
            if f.parent.name.startswith("values"):
                t = ID_TAG.sub(r'<item type="id" name="\1"/>', t)
                t = DIMEN_PCT.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', t)
                t = MACRO_DEF.sub("", t)

                def dedupe(m):
                    seen = set()

                    def one(a):
                        if a.group(1) in seen:
                            return ""
                        seen.add(a.group(1))
                        return a.group(0)
                    body = ATTR_IN_STYLEABLE.sub(one, m.group(2))
                    # aapt1: a format on a framework attr reads as a redefinition
                    body = ANDROID_ATTR_FMT.sub(lambda a: f'<attr name="android:{a.group(1) or a.group(2)}"/>', body)
                    return m.group(1) + body + m.group(3)
                t = STYLEABLE.sub(dedupe, t)
            if "@macro/" in t:
                t = expand(t)
            if t != orig:
                f.write_text(t, encoding="utf-8")
                changed += 1
    log(f"aapt1 res fixes: {changed} files rewritten, {len(macros)} macros inlined")


ID_REF = re.compile(r'@\+?id/([A-Za-z0-9_]+)')


def declare_all_ids(res_dirs, out_res: Path):
    """aapt1 rejects '@id/x' before the '@+id/x' that creates it (aapt2 allows it): declare every id up front."""
    ids = set()
    for d in res_dirs:
        for f in d.rglob("*.xml"):
            ids.update(ID_REF.findall(f.read_text(encoding="utf-8")))
    (out_res / "values").mkdir(parents=True, exist_ok=True)
    (out_res / "values" / "all_ids.xml").write_text(
        "<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)) + "</resources>\n")
    return out_res


# ---------- framework supplement (API 30+ public resources) ----------
DUMP_R = r'''
import java.lang.reflect.*; import java.net.*; import java.io.*;
public class DumpR { public static void main(String[] a) throws Exception {
  URLClassLoader cl = new URLClassLoader(new URL[]{new File(a[0]).toURI().toURL()}, null);
  for (Class<?> c : Class.forName("android.R", false, cl).getDeclaredClasses())
    for (Field f : c.getDeclaredFields()) { int m = f.getModifiers();
      if (Modifier.isStatic(m) && Modifier.isFinal(m) && f.getType() == int.class) {
        f.setAccessible(true); System.out.printf("%s %s 0x%08x%n", c.getSimpleName(), f.getName(), f.getInt(null)); } } } }
'''
ATTR_FORMATS = {"lStar": "float"}


def framework_supplement(android_all: Path, out_dir: Path) -> Path:
    apk = out_dir / "fw-supplement.apk"
    if apk.exists():
        return apk
    work = out_dir / "fw-supplement"
    shutil.rmtree(work, ignore_errors=True)
    (work / "res" / "values").mkdir(parents=True)
    (work / "DumpR.java").write_text(DUMP_R)
    r35 = run(["java", str(work / "DumpR.java"), str(android_all)])
    dump = run(["aapt", "dump", "resources", str(FRAMEWORK)])
    have = set()
    for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:([a-z0-9]+)/(\S+?):", dump):
        have.add((m.group(1), m.group(2).replace(".", "_")))
    vals, pub = [], []
    for line in r35.splitlines():
        t, n, i = line.split()
        if (t, n) in have or t == "styleable":
            continue
        if t == "attr" and not i.startswith("0x0101"):
            continue  # staged attrs in another type id
        v = {"attr": f'<attr name="{n}"' + (f' format="{ATTR_FORMATS[n]}"' if n in ATTR_FORMATS else "") + "/>",
             "color": f'<color name="{n}">#00000000</color>',
             "string": f'<string name="{n}"></string>',
             "id": f'<item type="id" name="{n}"/>',
             "bool": f'<bool name="{n}">false</bool>',
             "integer": f'<integer name="{n}">0</integer>',
             "dimen": f'<dimen name="{n}">0dp</dimen>',
             "drawable": f'<drawable name="{n}">#00000000</drawable>',
             "array": f'<array name="{n}"/>'}.get(t)
        if v:
            vals.append(v)
            pub.append(f'<public type="{t}" name="{n}" id="{i}"/>')
    (work / "res/values/values.xml").write_text("<resources>\n" + "\n".join(vals) + "\n</resources>\n")
    (work / "res/values/public.xml").write_text("<resources>\n" + "\n".join(pub) + "\n</resources>\n")
    (work / "AndroidManifest.xml").write_text(
        '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(["aapt", "package", "-f", "-x", "-M", str(work / "AndroidManifest.xml"), "-S", str(work / "res"), "-F", str(apk)])
    log(f"framework supplement: {len(pub)} public resources newer than framework-res.apk -> {apk}")
    return apk


RTXT_LINE = re.compile(r"^(int(?:\[\])?) (\w+) (\w+) (.*)$")


def parse_rtxt(path: Path):
    """R.txt -> {(type, name): (javatype, value)}"""
    out = {}
    for line in path.read_text().splitlines():
        m = RTXT_LINE.match(line.strip())
        if m:
            out[(m.group(2), m.group(3))] = (m.group(1), m.group(4).strip())
    return out


def write_library_r(pkg, rtxts, final, gen: Path):
    """A library's R holds only what its own R.txt lists (what its classes.jar can reference),
    with the IDs of the final merged table (AGP does the same)."""
    wanted = {}
    for r in rtxts:
        for k in parse_rtxt(r):
            wanted[k] = True
    by_type = {}
    for (t, n) in wanted:
        if (t, n) in final:
            by_type.setdefault(t, []).append((n, final[(t, n)]))
    if not by_type:
        return 0
    lines = [f"package {pkg};", "", "public final class R {"]
    count = 0
    for t in sorted(by_type):
        lines.append(f"  public static final class {t} {{")
        for n, (jt, v) in sorted(by_type[t]):
            lines.append(f"    public static final {jt} {n} = {v};")
            count += 1
        lines.append("  }")
    lines.append("}")
    out = gen / pkg.replace(".", "/") / "R.java"
    out.parent.mkdir(parents=True, exist_ok=True)
    out.write_text("\n".join(lines) + "\n")
    return count


def link_sources(base: Path, src: str, out: Path):
    """src less the paths that build-excludes.txt lists (one a line, '# reason' after it)."""
    excluded = {l.split("#")[0].strip() for l in (base / "build-excludes.txt").read_text().splitlines()}
    shutil.rmtree(out, ignore_errors=True)
    out.mkdir(parents=True)
    n = 0
    for f in (base / src).rglob("*"):
        rel = f.relative_to(base).as_posix()
        if f.is_file() and rel not in excluded:
            dest = out / f.relative_to(base / src)
            dest.parent.mkdir(parents=True, exist_ok=True)
            dest.symlink_to(f)
            n += 1
    log(f"{n} files of {src} linked into {out}")


def main():
    base, build, local_repo, android_all = map(Path, sys.argv[1:5])
    link_sources(base, "src/main/java", build / "android" / "sources")
    link_sources(base, "src/test/kotlin", build / "android" / "test-sources")
    extra = [p for p in (sys.argv[5] if len(sys.argv) > 5 else "").split(":") if p]
    for tool in ("aapt", "java"):
        if not shutil.which(tool):
            sys.exit(f"[android-prep] '{tool}' not found (apt-get install aapt android-framework-res)")
    if not FRAMEWORK.exists():
        sys.exit(f"[android-prep] {FRAMEWORK} missing (apt-get install android-framework-res)")
    gen_root = build / "android"
    exploded = gen_root / "exploded"
    classes = build / "classes"
    gen = build / "generated-sources" / "aapt"
    shutil.rmtree(exploded, ignore_errors=True)
    shutil.rmtree(gen_root / "ids-res", ignore_errors=True)
    shutil.rmtree(gen, ignore_errors=True)
    for d in (exploded, classes, gen):
        d.mkdir(parents=True, exist_ok=True)

    aars = {}
    for a in sorted((gen_root / "aars").glob("*.aar")):
        aars.setdefault(aar_name(a, local_repo, True), a)
    cp = gen_root / "classpath.txt"
    if cp.exists():
        for j in cp.read_text().strip().split(os.pathsep):
            if j.endswith(".jar") and Path(j[:-4] + ".aar").exists():
                a = Path(j[:-4] + ".aar")
                aars.setdefault(aar_name(a, local_repo, False), a)

    res_dirs, lib_rtxt, asset_dirs = [], {}, []
    for name, aar in sorted(aars.items()):
        d = exploded / name
        explode(aar, d, classes)
        if (d / "assets").is_dir():
            asset_dirs.append(d / "assets")  # library assets go into the APK too (e.g. phone-number metadata)
        res = d / "res"
        if res.is_dir() and any(res.iterdir()):
            res_dirs.append(res)
        rtxt = d / "R.txt"
        if rtxt.exists() and rtxt.stat().st_size > 0:
            m = re.search(r'package="([^"]+)"', (d / "AndroidManifest.xml").read_text(encoding="utf-8"))
            if m:
                lib_rtxt.setdefault(m.group(1), []).append(rtxt)
    log(f"{len(aars)} AARs merged into {classes}, {len(res_dirs)} with res/, {len(lib_rtxt)} library R packages")

    fix_resources(res_dirs)
    ids_res = declare_all_ids([base / "src/main/res"] + res_dirs, gen_root / "ids-res")
    supplement = framework_supplement(Path(android_all), gen_root)

    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
           "-M", str(base / "src/main/AndroidManifest.xml"),
           "-I", str(supplement), "-I", str(FRAMEWORK),
           "-S", str(base / "src/main/res")]
    if (base / "src/main/assets").is_dir():
        cmd += ["-A", str(base / "src/main/assets")]
    for r in res_dirs + [ids_res]:
        cmd += ["-S", str(r)]
    for a in asset_dirs:
        cmd += ["-A", str(a)]
    cmd += ["-m", "-J", str(gen), "--output-text-symbols", str(gen_root),
            "-F", str(gen_root / "resources.ap_")]
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    p = subprocess.run(cmd, capture_output=True, text=True)
    noise = re.compile(r"ResTable_typeSpec entry count inconsistent|is beyond type entryCount|^\s*$")
    msgs = [l for l in (p.stdout + p.stderr).splitlines() if not noise.search(l)]
    if msgs:
        print("\n".join(msgs[:200]))
    if p.returncode != 0:
        sys.exit("[android-prep] aapt failed")
    final = parse_rtxt(gen_root / "R.txt")
    n = 0
    for pkg, rtxts in sorted(lib_rtxt.items()):
        if pkg in extra:
            continue
        n += write_library_r(pkg, rtxts, final, gen)
    log(f"aapt: {gen_root / 'resources.ap_'}; full R.java for app + {extra}; "
        f"{len(lib_rtxt)} library R.java from their R.txt ({n} fields)")


if __name__ == "__main__":
    main()
