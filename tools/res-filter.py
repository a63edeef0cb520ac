"""Make aapt2-era library res digestible by aapt v1 linking against Android 10 framework-res:
 - drop resource dirs qualified -v30 and up
 - drop <item name="android:X">, <attr name="android:X"/>, android:X="..." where X is not a
   public attr of the given framework-res (e.g. android:lStar)
 - <attr name="android:X" format=".."/> inside declare-styleable: drop the format (aapt v1 rejects redefinition)
 - <id name="x"/> (aapt2 shorthand) -> <item type="id" name="x"/>
 - <dimen>N%</dimen> (aapt2 only) -> <item type="dimen">N%</item>
 - forward @id/x refs (aapt2 only): declared in values/forward_ids.xml
 - <macro name="m">v</macro> (aapt2 only): inline v wherever @macro/m is used, drop the macro"""
import os, re, sys, shutil
if sys.argv[1] == "--patch-r":
    # R.styleable.S_android_X fields for dropped styleable attrs: alias S_X (same-named app attr) if any
    pairs = [l.split() for l in open(sys.argv[3]) if l.strip()]
    for dp, _, fs in os.walk(sys.argv[2]):
        for fn in fs:
            if fn != "R.java": continue
            p = os.path.join(dp, fn); s = open(p).read()
            for st, at in pairs:
                if f" {st}_android_{at} = " in s or f" {st}_{at} = " not in s: continue
                s = re.sub(rf"(public static int {st}_{at} = [^;]+;)", rf"\1\n        public static int {st}_android_{at} = {st}_{at};", s, count=1)
            open(p, "w").write(s)
    sys.exit(0)
known = set(open(sys.argv[1]).read().split())
root = sys.argv[2]
def unk(m): return m.group(1) not in known
for lib in sorted(os.listdir(root)):
    files = []
    for d in sorted(os.listdir(os.path.join(root, lib))):
        m = re.search(r"-v(\d+)$", d)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(root, lib, d)); print(f"{lib}: dropped dir {d}"); continue
        files += [os.path.join(root, lib, d, f) for f in os.listdir(os.path.join(root, lib, d)) if f.endswith(".xml")]
    texts = {p: open(p, encoding="utf-8").read() for p in files}
    macros = {}
    for s in texts.values():
        macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', s))
    for p, s in texts.items():
        for blk in re.finditer(r'<declare-styleable name="([^"]+)">(.*?)</declare-styleable>', s, re.S):
            for at in re.findall(r'<attr name="android:([A-Za-z0-9_]+)"', blk.group(2)):
                if at not in known:
                    open(os.path.join(root, "..", "dropped-styleable-attrs.txt"), "a").write(f"{blk.group(1)} {at}\n")
        new = s
        for pat in (r'\s*<item name="android:([A-Za-z0-9_]+)"[^>]*>[^<]*</item>',
                    r'\s*<attr name="android:([A-Za-z0-9_]+)"\s*/>',
                    r'\s+android:([A-Za-z0-9_]+)="[^"]*"'):
            for mm in re.finditer(pat, new):
                if unk(mm): print(f"{lib}: {os.path.relpath(p, root)}: drop android:{mm.group(1)}")
            new = re.sub(pat, lambda mm: "" if unk(mm) else mm.group(0), new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        if macros:
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", new)
            for _ in range(3):
                new = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda mm: macros[mm.group(1)], new)
        if new != s:
            open(p, "w", encoding="utf-8").write(new)
    if macros: print(f"{lib}: inlined {len(macros)} macros")
    # aapt2 accepts forward @id/x references resolved by a later @+id/x; aapt v1 does not: declare them
    refs = set()
    for p in files:
        if "/values" not in p and os.path.exists(p):
            refs |= set(re.findall(r'"@id/([A-Za-z0-9_]+)"', open(p, encoding="utf-8").read()))
    declared = set()
    for p in files:
        if "/values" in p and os.path.exists(p):
            declared |= set(re.findall(r'<item type="id" name="([^"]+)"', open(p, encoding="utf-8").read()))
    missing = sorted(refs - declared)
    if missing:
        os.makedirs(os.path.join(root, lib, "values"), exist_ok=True)
        with open(os.path.join(root, lib, "values", "forward_ids.xml"), "w") as f:
            f.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in missing) + "</resources>\n")
        print(f"{lib}: declared {len(missing)} forward-referenced ids")
